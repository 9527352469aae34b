/*
 * Passes the given content and timeline data to the repository's updateData in one suspend call.
 * The scope argument is not used.
 */
package app.timeline.detail

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import kotlinx.coroutines.CoroutineScope

class RefreshTimelineSuspend(
    val viewModel: TimelineDetailsViewModel, val content: String?, val data: TimelineData?
) {
    suspend operator fun invoke(scope: CoroutineScope): Unit {
        this.viewModel.timelineRepository.updateData(this.content, this.data)
    }
}
