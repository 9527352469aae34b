/*
 * Shares a timeline item at a given position by suspending on the view model's timeline
 * interactor.
 */
package app.timeline.detail

import app.chat.model.TimelineItem
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel

suspend fun TimelineDetailsViewModel.sharePostContinuation(it: TimelineItem, atIndex: Int) {
    timelineInteractor.shareItem(it, atIndex)
}
