/*
 * Composable content of a flow row listing poll options. For each entry in the view model's
 * options it makes one p1_2.g call with the option, a remembered remove handler, the image loader
 * and the navigator. It ends with one p1_2.b call that receives the add-option callback and the
 * state's poll text hint.
 */
package app.kudos.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.lifecycle.p1_2
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import app.bind.ImageLoader
import app.analytics.UrlResolver

internal class PollOptionsFlowRow(
    private val viewModel: CreatePollOrKudosViewModel,
    private val onAddOption: () -> Unit,
    private val state: CreatePollOrKudosUiModel,
    private val imageLoader: ImageLoader,
    private val navigator: UrlResolver,
) : (FlowRowScope, Composer, Int) -> Unit {

    override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) {
        // Bits 1 and 16 decide skipping: changed 16 with bit 1 clear and a skipping composer
        // leaves every row as it was.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1816946859)
            // An empty options list emits no rows, only the trailing call.
            for (option in viewModel.options) {
                // The remove handler is kept until the view model instance changes.
                composer.startReplaceGroup(1623641814)
                val invalid = composer.changedInstance(viewModel)
                var onRemove = composer.rememberedValue()
                if (invalid || onRemove === Composer.Empty) {
                    // Built with kind 1 and bound only to the view model, not to the option of
                    // this row.
                    onRemove = PickedUriOrRemoveHandler(viewModel, 1)
                    composer.updateRememberedValue(onRemove)
                }
                composer.endReplaceGroup()

                p1_2.g(
                    option,
                    onRemove as (Any?) -> Unit,
                    imageLoader,
                    navigator,
                    composer,
                    0
                )
            }
            composer.endReplaceGroup()

            p1_2.b(null, onAddOption, state.pollTextHint, 0, 0.0f, null, null, composer, 0, 121)
        }
    }
}
