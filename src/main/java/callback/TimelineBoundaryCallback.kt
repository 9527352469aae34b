package callback

import androidx.paging.PagedList
import app.prefs.TimelineUIListItem
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Loads the timeline from the server as the reader reaches the end of what is stored: from the
 * top when nothing is stored, the items created before the last stored one when it is shown.
 */
class TimelineBoundaryCallback<T : Any>(
    private val viewModel: TimelineViewModel,
) : PagedList.BoundaryCallback<T>() {

    override fun onZeroItemsLoaded() {
        viewModel.loadTimeline(isRefresh = true)
    }

    override fun onItemAtEndLoaded(itemAtEnd: T) {
        val before = (itemAtEnd as? TimelineUIListItem)?.timelineItem?.created ?: return
        viewModel.launch {
            runCatching {
                viewModel.timelineInteractor.loadTimeline(viewModel.senderId, Date(before), false, senderType = viewModel.senderType)
            }.onFailure { viewModel.viewModelErrorHandler.handle(it) }
        }
    }
}
