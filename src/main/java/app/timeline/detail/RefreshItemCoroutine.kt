/*
 * Launches a coroutine in the view model's scope that asks the timeline interactor to refresh one
 * item, and returns the Job.
 */
package app.timeline.detail

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.launch

fun TimelineDetailsViewModel.refreshItemCoroutine(timelineItem: TimelineItem) = launch {
    timelineInteractor.refreshItem(timelineItem)
}
