package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * Merges a fresh like count and reactor list into the cached like state of one target, keeping the
 * cached per-user fields unless the current user is the sender.
 */
class LikeCountRefresher2(
    private val viewModel: CommentsViewModel,
    private val targetId: String,
    private val senderId: String,
    private val liked: Boolean,
    private val reaction: String?,
    private val likeCount: Int,
    private val likes: List<LikeCountResponse.ReactorResponse>
) {
    suspend operator fun invoke() {
        val current = viewModel.commentRepository.getLikeCountResponse(targetId)
        // Only the current user's own action may set likedBySender; otherwise the cached value
        // stays, and false when nothing is cached.
        val newLiked = if (viewModel.accountRepository.currentUserId() == senderId) {
            liked
        } else {
            current?.likedBySender ?: false
        }
        val newReaction = if (viewModel.accountRepository.currentUserId() == senderId) {
            reaction
        } else {
            // Null when nothing is cached, so a missing entry clears the reaction.
            current?.senderReaction
        }

        val newLikeResponse = LikeCountResponse(
            likeCount = likeCount,
            likedBySender = newLiked,
            senderReaction = newReaction,
            reactors = likes
        )

        viewModel.commentRepository.updateLikeCount(targetId, newLikeResponse)
    }
}
