/*
 * Pushes observed comment screen values into the comments layout. The constructor index decides
 * which views the value drives and what type the untyped value is cast to, so a mismatched index
 * and value fails with a cast exception.
 */
package app.blog

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding as CommentsBinding
import app.views.bind.hide
import app.views.bind.setVisible
import app.views.bind.show

/** Applies observed comment screen values to [binding]; [index] selects which value is handled. */
class CommentsBindingUpdater(private val binding: CommentsBinding, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> binding.banner.message.setText(value as String)
            1 -> binding.banner.root.setVisible(value as Boolean)
            2 -> {
                if (value as Boolean) {
                    // An INVISIBLE empty state is left alone and the list keeps its current
                    // visibility; otherwise the empty state replaces the list.
                    if (binding.commentsEmptyState.visibility != View.INVISIBLE) {
                        binding.commentsEmptyState.show()
                        binding.commentList.hide()
                    }
                } else {
                    binding.commentsEmptyState.hide()
                    binding.commentList.show()
                }
            }
            3 -> {
                binding.socialComponents.binding.likeButton.visibility = if (value as Boolean) View.VISIBLE else View.GONE
                binding.socialComponents.likesAllowed = value
            }
            4 -> binding.socialComponents.shareAllowed = value as Boolean
            else -> {
                (value as Boolean).let {
                    // Any index above 4 lands here: the flag, the comment list and the comment
                    // button change together, and hidden views use GONE so they take no space.
                    binding.socialComponents.commentsAllowed = it
                    binding.commentList.visibility = if (it) View.VISIBLE else View.GONE
                    binding.socialComponents.binding.commentButton.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
