/*
 * Repeats one tracking call for a single target and source every 60 seconds, until the coroutine
 * running invoke is cancelled.
 */
package app.timeline.detail

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicRefreshSuspend(
    val viewModel: TimelineDetailsViewModel, val targetType: TargetTypeEnum?, val targetId: String, val sourceId: String, val sourceType: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        while (true) {
            try {
                this.viewModel.trackingRepository.track(this.targetType, this.targetId, hashMapOf(this.sourceId to this.sourceType))
            } catch (e: Exception) {
                this.viewModel.errorHandler.handle(e)
            }
            // delay is where cancellation stops the loop.
            delay(60000L)
        }
    }
}
