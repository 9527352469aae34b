/*
 * Dismisses an item's relevant share on the server. On success it replaces the matching loaded
 * item with a copy whose relevantShareResponse is null. Any exception is passed to the view
 * model's error handler.
 */
package app.timeline

import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import androidx.paging.PagedList

suspend fun updateRelevantShare(
  item: TimelineUIListItem,
  viewModel: TimelineViewModel,
) {
  try {
    val relevantShareId = item.timelineItem.relevantShareResponse?.id ?: return
    val canUpdateRelevantShare =
      viewModel.timelineInteractor.dismissRelevantShare(relevantShareId)?.isSuccessful ?: return
    if (canUpdateRelevantShare) {
      val itemToBeUpdatedWithRelevantShare =
        (viewModel.pagedList.value as PagedList<TimelineUIListItem>?)?.firstOrNull {
          it.timelineItem.id == item.timelineItem.id
        } ?: return
      viewModel.timelineInteractor.updateItem(
        itemToBeUpdatedWithRelevantShare.timelineItem.copy(
          relevantShareResponse = null,
        ), false,
      )
    }
  } catch (e: Exception) {
    viewModel.viewModelErrorHandler.handle(e)
  }
}
