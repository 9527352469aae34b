package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import kotlinx.coroutines.CoroutineScope

class LoadItemLambda(
    val viewModel: TimelineViewModel,
    val itemId: String
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A missing item does nothing. Otherwise a copy with reportThresholdExceeded set to true is written back
        // through the repository.
        viewModel.timelineRepository.findItem(itemId)?.item?.let {
            viewModel.timelineRepository.updateItem(it.copy(reportThresholdExceeded = true))
        }
    }
}
