/*
 * Suspends until the view model's interactor loads the timeline with the given ID.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

suspend fun TimelineViewModel.loadTimelineCoroutine(timelineID: String) {
    timelineInteractor.loadTimeline(timelineID)
}
