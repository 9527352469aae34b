/*
 * Checks an item through the timeline interactor and, only when the response is successful,
 * removes every matching paged-list entry from the timeline repository.
 */
package app.timeline

import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

class TimelineItemSyncJob(
    private val viewModel: TimelineViewModel,
    private val item: TimelineUIListItem,
) {

    suspend fun run() {
        try {
            if (viewModel.timelineInteractor.checkItem(item.timelineItem.id)?.response?.isSuccessful == true) {
                viewModel.pagedList.value?.forEach { listItem ->
                    if (item.timelineItem.id == listItem?.timelineItem?.id) {
                        viewModel.timelineRepository.removeItem(listItem.timelineItem.id)
                    }
                }
            }
        } catch (error: Exception) {
            // Exceptions from the check or the removals go to the error handler rather than
            // propagating.
            viewModel.viewModelErrorHandler.handle(error)
        }
    }
}
