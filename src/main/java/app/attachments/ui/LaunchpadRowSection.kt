/*
 * Adds one lazy-list item per link to a LazyListScope and picks one of two configurations by
 * rowIndex. Each item is rendered by a LazyItemContent that holds the links, the callbacks and a
 * row flag.
 */
package app.attachments.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink

internal class LaunchpadRowSection(
    val links: List<LaunchpadLink>,
    val onOpen: NoArgLambda,
    val contentProvider: NoArgLambda,
    val itemContent: Function2<Composer, Int, Unit>,
    val rowContent: Function1<LaunchpadLink, Unit>,
    val rowIndex: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        scope: LazyListScope,
    ) {
        // Only rowIndex 0 takes the first branch. Any other value, negative included, takes the
        // second, so rowIndex 3 passes 1 to LazyItemContent and uses ItemKeyFn(10, links).
        when (rowIndex) {
            0 -> {
                // The null goes to the key slot and ItemKeyFn to the contentType slot, so items
                // are tracked by position. The two branches differ only in the ItemKeyFn number
                // and the final LazyItemContent argument.
                scope.items(
                    links.size,
                    null,
                    ItemKeyFn(9, links),
                    composableLambdaInstance(
                        -1091073711, true,
                        LazyItemContent(
                            links,
                            onOpen,
                            contentProvider,
                            itemContent,
                            rowContent,
                            0
                        )
                    )
                )
            }

            else -> {
                scope.items(
                    links.size,
                    null,
                    ItemKeyFn(10, links),
                    composableLambdaInstance(
                        -1091073711, true,
                        LazyItemContent(
                            links,
                            onOpen,
                            contentProvider,
                            itemContent,
                            rowContent,
                            1
                        )
                    )
                )
            }

        }
    }
}
