/*
 * Rebuilds the stored like count for a target from incoming totals and saves it over the old one.
 * The count and per-reaction totals always come from the input. The liked flag and reaction come
 * from the input only when the sender is the current user.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReactionCount

class LikeCountRefresher2(
    private val viewModel: CommentsViewModel,
    private val targetId: String,
    private val senderId: String,
    private val liked: Boolean,
    private val reaction: String?,
    private val likeCount: Int,
    private val likes: List<SocialReactionCount>
) {
    suspend operator fun invoke() {
        val current = viewModel.commentDaoWrapper.getLikeCount(targetId)
        // For any other sender the stored flag is kept, so their reaction leaves the current
        // user's state unchanged; with no stored row it falls back to false.
        val newLiked = if (viewModel.sharedPrefsStorage.currentUserId() == senderId) {
            liked
        } else {
            current?.likedBySender ?: false
        }
        val newReaction = if (viewModel.sharedPrefsStorage.currentUserId() == senderId) {
            reaction
        } else {
            current?.senderReaction
        }

        val newLikeResponse = LikeCountResponse(
            count = likeCount,
            likedBySender = newLiked,
            senderReaction = newReaction,
            allReactionsByCount = likes
        )

        viewModel.commentDaoWrapper.updateLikeCount(targetId, newLikeResponse)
    }
}
