/*
 * Reloads the timeline for the view model's sender, clearing the refresh indicator before the load
 * and the loading flag after loadTimeline returns.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

class TimelineRefreshCoroutine(
    private val viewModel: TimelineViewModel,
) {

    suspend fun run() {
        viewModel.isRefreshing.value = false
        viewModel.timelineInteractor.loadTimeline(
            viewModel.senderId, null, true, viewModel.iso8601Format,
            viewModel.senderType
        )
        viewModel.isLoading.value = false
    }
}
