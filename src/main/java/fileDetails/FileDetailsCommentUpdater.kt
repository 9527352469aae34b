/*
 * Applies a new comment count according to type. Type 0 hands it to the view model. Any other type
 * writes it straight into the social bar of the comments fragment in the file details layout.
 */
package fileDetails

import androidx.lifecycle.viewModelScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import kotlinx.coroutines.launch

class FileDetailsCommentUpdater(
    private val activity: FileDetailsActivity,
    private val type: Int)
    : (Int) -> Unit {
    override fun invoke(comments: Int) {
        when (type) {
            // The update runs in a coroutine on viewModelScope, so it finishes later and is
            // cancelled if the view model is cleared.
            0 -> activity.viewModel.let { model ->
                model.viewModelScope.launch {
                    model.updateCommentCount(comments)
                }
            }
            else -> {
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.fileDetailsCommentsFragment) as CommentsFragment
                fragment.binding.socialComponents.commentCount = comments
            }
        }
    }
}
