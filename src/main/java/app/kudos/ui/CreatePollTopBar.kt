/*
 * Composable content for the creation screen's top bar. It remembers one SubmitPollOrKudosAction
 * built from the sending flag, both submit callbacks, the description, recipients, options, view
 * model and attachments, and passes it as the bar's action to TopAppBarWithState. The bar also
 * gets a remembered lambda wrapping TopBarActionContent, built from the UI state and the back
 * flag.
 */
package app.kudos.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.widgets.TopAppBarWithState
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

internal class CreatePollTopBar(
    private val isSending: Boolean,
    private val onSubmitKudos: (String, String, List<String>, List<String>) -> Unit,
    private val description: String,
    private val recipients: String,
    private val options: List<String>,
    private val viewModel: CreatePollOrKudosViewModel,
    private val onSubmitPoll: (String, List<String>, List<String>) -> Unit,
    private val attachments: List<String>,
    private val showBack: Boolean,
    private val state: CreatePollOrKudosUiModel,
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Mask 0x11 covers bits 1 and 16; with changed 16 bit 1 is clear, so a skipping composer
        // leaves the whole bar as it was.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The submit action is rebuilt only when one of its inputs changes.
            composer.startReplaceGroup(-997858316)
            // Plain or, not ||, makes every changed call run and record its argument in the slot
            // table even after an earlier one already reports a change; short-circuiting would
            // leave later slots stale.
            val invalid = composer.changed(isSending) or
                composer.changed(onSubmitKudos) or
                composer.changed(description) or
                composer.changed(recipients) or
                composer.changedInstance(options) or
                composer.changedInstance(viewModel) or
                composer.changed(onSubmitPoll) or
                composer.changedInstance(attachments)
            var action = composer.rememberedValue()
            // Composer.Empty means nothing is remembered yet, as on the first composition, so an
            // action is built then too.
            if (invalid || action === Composer.Empty) {
                action = SubmitPollOrKudosAction(
                    isSending,
                    onSubmitKudos,
                    description,
                    recipients,
                    options,
                    viewModel,
                    onSubmitPoll,
                    attachments,
                )
                composer.updateRememberedValue(action)
            }
            composer.endReplaceGroup()

            // The remembered value is cast back to a no-argument function;
            // rememberComposableLambda with its fixed key keeps the content lambda across
            // recompositions.
            TopAppBarWithState(
                action as () -> Unit,
                null,
                showBack,
                null,
                rememberComposableLambda(1714727116, true, TopBarActionContent(state, showBack), composer),
                composer,
                24576,
                10,
            )
        }
    }
}
