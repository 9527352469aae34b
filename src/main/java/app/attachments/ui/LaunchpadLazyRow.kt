/*
 * Adds one lazy-list item per link to a LazyListScope and renders each one with a
 * LaunchpadLazyItem built from the same list, callbacks, compact flag and state.
 */
package app.attachments.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink

internal class LaunchpadLazyRow(
    val items: List<LaunchpadLink>,
    val onOpen: NoArgLambda,
    val contentProvider: NoArgLambda,
    val itemContent: Function2<Composer, Int, Unit>,
    val onRefresh: NoArgLambda, val isCompact: Boolean,
    val linkState: State<HomeTranslationsUiModel>,
) :
    Function1<LazyListScope, Unit> {
        override fun invoke(
            scope: LazyListScope,
        ) {
            // The null fills the key slot, so items are identified by position, and ItemKeyFn(8,
            // items) fills the contentType slot. The count is items.size, so every index
            // LaunchpadLazyItem reads from items is in range.
            scope.items(
                items.size,
                null,
                ItemKeyFn(8, items),
                composableLambdaInstance(
                    -1091073711,
                    true,
                    LaunchpadLazyItem(
                        items,
                        onOpen,
                        contentProvider,
                        itemContent,
                        onRefresh,
                        isCompact,
                        linkState
                    )
                )
            )
        }
    }
