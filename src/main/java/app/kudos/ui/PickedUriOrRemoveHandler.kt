/*
 * Handles one of two callback values, chosen by kind: a picked image uri is passed on to the view
 * model, and any other value is treated as a kudos item that is taken out of the pending
 * selection. In that case its row in items is also marked not added, and the pending list is
 * published to itemsState.
 */
package app.kudos.ui

import android.net.Uri
import app.kudos.model.KudosListItem
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel

// Kind 0 handles a picked image uri, any other kind removes a kudos item from the selection.
internal class PickedUriOrRemoveHandler(
    private val viewModel: CreatePollOrKudosViewModel,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as Uri?)?.let { uri ->
                    viewModel.onMediaPicked(true, uri)
                }
            }
            else -> {
                val item = value as KudosListItem
                // Removes every pending entry with the same user id, so duplicates of that user
                // are removed too.
                viewModel.pendingItems.removeIf { pendingItem ->
                    pendingItem.user.id == item.user.id
                }
                val index =
                    viewModel.items.indexOfFirst { item.user.id == it.user.id }
                viewModel.items[index] = viewModel.items[index].copy(isAdded = false)
                viewModel.itemsState.value = viewModel.pendingItems
            }
        }
    }
}
