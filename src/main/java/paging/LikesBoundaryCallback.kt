package paging

import androidx.paging.PagedList
import app.chat.model.Sender
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import kotlinx.coroutines.launch
import likes.ui.refreshLikes

/**
 * Loads the likers of the view model's target from the server when none are stored yet (the
 * server answers all likers of a target at once, so the end of the stored list needs no load).
 */
class LikesBoundaryCallback(private val viewModel: ReactionsViewModel) : PagedList.BoundaryCallback<Sender>() {

    override fun onZeroItemsLoaded() {
        viewModel.launch {
            // Without the server the empty list stays shown.
            runCatching { refreshLikes(viewModel) }
        }
    }
}
