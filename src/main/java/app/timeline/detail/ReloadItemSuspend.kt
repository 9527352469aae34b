/*
 * Marks a stored timeline item as past its report threshold. It loads the entry by post id, copies
 * the item with the flag set, and writes the copy back.
 */
package app.timeline.detail

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.CoroutineScope

class ReloadItemSuspend(
    val viewModel: TimelineDetailsViewModel, val postId: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        val item = this.viewModel.timelineRepository.getItem(this.postId)
        val timelineItem = item?.item
        // When no entry or item exists for the id, nothing is written.
        if (timelineItem != null) {
            val updated = timelineItem.copy(reportThresholdExceeded = true)
            this.viewModel.timelineRepository.update(updated)
        }
    }
}
