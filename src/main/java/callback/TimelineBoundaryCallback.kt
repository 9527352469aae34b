package callback

import androidx.paging.PagedList
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

/**
 * Loads the timeline from the server as the reader reaches the end of what is stored: from the
 * top when nothing is stored, further items when the last stored one is shown.
 */
class TimelineBoundaryCallback<T : Any>(
    private val viewModel: TimelineViewModel,
) : PagedList.BoundaryCallback<T>() {

    override fun onZeroItemsLoaded() {
        viewModel.loadTimeline(isRefresh = true)
    }

    override fun onItemAtEndLoaded(itemAtEnd: T) {
        viewModel.loadTimeline(isRefresh = false)
    }
}
