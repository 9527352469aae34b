package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import app.chat.model.TimelineItem

// Refreshes the given item through the timeline repository
suspend fun TimelineViewModel.refreshContinuation(item: TimelineItem) {
    // Suspends until the repository refresh completes.
    timelineRepository.refresh(item)
}
