/*
 * Composes one lazy-list entry for links[index] by calling LaunchpadLink.content with the stored
 * callbacks, the current translations state and the compact flag. Entry 0 is composed twice: first
 * with the sixth argument true followed by a 16 dp spacer, then like every other entry with false.
 */
package app.attachments.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import kotlin.jvm.internal.Lambda

internal class LaunchpadLazyItem(
    val links: List<LaunchpadLink>,
    val onOpen: NoArgLambda,
    val contentProvider: NoArgLambda,
    val itemContent: Function2<Composer, Int, Unit>,
    val onRefresh: NoArgLambda, val isCompact: Boolean,
    val linkState: State<HomeTranslationsUiModel>
) :
    Lambda<Unit>(4), FourArgLambda {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var i = changed
        // Fills in the change bits the caller left unset, 4 or 2 for scope and 0x20 or 16 for
        // index, depending on whether the composer saw a new value.
        if ((i and 6) == 0) i = i or if (composer.changed(scope)) 4 else 2
        if ((i and 0x30) == 0) i = i or if (composer.changed(index)) 0x20 else 16
        // 146 requires the unchanged pattern for both scope and index. A changed index sets 0x20
        // instead of 16, so the 0x10 bit is missing and the item recomposes.
        if ((i and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val row = links[index]
            val linkLambda: Function2<Composer, Int, Unit> =
                itemContent
            val state = linkState
            val dataProvider = contentProvider
            val rtlLambda = onOpen

            val data = row
            // The first link is additionally shown in its leading variant, followed by a spacer
            if (index == 0) {
                data.content(
                    index,
                    rtlLambda,
                    dataProvider(),
                    linkLambda,
                    onRefresh,
                    true,
                    state.value,
                    isCompact,
                )
                Spacer(Modifier.size(16.dp))
            }

            // contentProvider is invoked for each content call, so entry 0 calls it twice per
            // composition.
            data.content(
                index,
                rtlLambda,
                dataProvider(),
                linkLambda,
                onRefresh,
                false,
                state.value,
                isCompact,
            )
        }
    }
}
