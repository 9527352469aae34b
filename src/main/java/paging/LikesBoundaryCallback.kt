package paging

import androidx.paging.PagedList
import contacts.selection.MemberItem
import likes.ui.LikeUIItem
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import kotlinx.coroutines.launch
import likes.ui.countLikes
import likes.ui.refreshLikes

/**
 * Loads the likers of the view model's target from the server when none are stored yet, and at
 * the end of the stored list asks for more once a page's worth is stored (the server answers all
 * likers of a target at once, so the repository has none to add then).
 */
class LikesBoundaryCallback(private val viewModel: ReactionsViewModel) : PagedList.BoundaryCallback<MemberItem>() {

    override fun onZeroItemsLoaded() {
        viewModel.launch {
            // Without the server the empty list stays shown.
            runCatching { refreshLikes(viewModel) }
        }
    }

    override fun onItemAtEndLoaded(itemAtEnd: MemberItem) {
        viewModel.launch {
            runCatching { countLikes(itemAtEnd as LikeUIItem, viewModel) }
        }
    }
}
