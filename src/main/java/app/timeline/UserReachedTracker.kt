/*
 * Two seconds after being started, records that a timeline item was seen, provided its view is
 * still visible and the holder is a TimelineViewHolder. Usage tracking and the analytics timestamp
 * are gated by separate feature checks, so either, both or neither may happen.
 */
package app.timeline

import android.view.View
import app.timeline.TimelineRowHolder as BaseViewHolder
import timeline.TimelineFragment
import kotlinx.coroutines.delay

class UserReachedTracker(
    private val view: View,
    private val holder: BaseViewHolder,
    private val fragment: TimelineFragment,
    private val itemModel: TimelineViewHolder,
) {

    suspend fun run() {
        // Only count items that are still visible after two seconds
        delay(2000L)
        if (view.visibility == View.VISIBLE) {
            if (holder is TimelineViewHolder) {
                val viewModel = fragment.viewModel
                if (viewModel.featureManager.isUsageAvailable) {
                    itemModel.uiListItem?.timelineItem?.let {
                        viewModel.trackUserReachedEvent(it)
                    }
                }
                if (fragment.viewModel.featureManager.config.isAnalyticsEnabled()) {
                    itemModel.uiListItem?.timelineItem?.id?.let {
                        // The stored time becomes the from field when TimelineAnalyticsCoroutine
                        // flushes pendingObservers; a repeat sighting of the same id overwrites
                        // the earlier time.
                        fragment.viewModel.pendingObservers[it] =
                            System.currentTimeMillis()
                    }
                }
            }
        }
    }
}
