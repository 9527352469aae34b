/*
 * Turns a paging source into lazy list rows. Each time the list calls it with a LazyListScope, it
 * reads the current item count and the key and content-type lambdas from the LazyPagingItems. It
 * then registers that many items and gives every index to one EventListItemRenderer, which is
 * built from the constructor's callbacks, navigator, sheet controls and settings.
 */
package app.poll.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import app.events.EventNavigator
import c2.m1_2
import com.quaranix.messenger.android.feature.events.EventListViewModel

internal class PollListContent(
    private val state: LazyPagingItems<*>,
    private val viewModel: EventListViewModel,
    private val onDismiss: () -> Unit,
    private val onItemClick: (EventNavigator) -> Unit,
    private val navigator: EventNavigator,
    private val onLongClick: (EventNavigator) -> Unit,
    private val navigationHandler: ModalSheetControls,
    private val widgetSettings: m1_2
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        val itemCount = state.itemCount
        val contentType: (index: Int) -> Any? = state.itemContentType()
        val key: (index: Int) -> Any = state.itemKey()
        // The renderer gets the whole paging source rather than a single item, and only an index
        // for each row, so it looks up its own item.
        val contentHolder: @Composable LazyItemScope.(index: Int) -> Unit = EventListItemRenderer(
            state, viewModel, onDismiss, onItemClick, navigator, onLongClick, navigationHandler, widgetSettings
        )
        // The count is read once for each invocation, so the number of rows matches what the
        // paging items held when this ran.
        list.items(itemCount, key, contentType, contentHolder)
    }
}
