package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.persistence.data.TimelineData

// Writes the updated data of a timeline entry to the store
suspend fun TimelineViewModel.timelineDataUpdateContinuation(timelineId: String, updatedData: TimelineData) {
    // Replaces the stored data for timelineId with updatedData.
    this.timelineStore.updateTimelineData(timelineId, updatedData)
}
