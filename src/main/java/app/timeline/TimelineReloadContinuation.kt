package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

// Reloads the given entry through the timeline repository
suspend fun TimelineViewModel.reloadContinuation(token: String?) {
    // A null token is passed through to the repository unchanged.
    timelineRepository.reload(token)
}
