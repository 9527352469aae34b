/*
 * Sends or withdraws a reaction on a target, with a feature flag choosing between the reactions
 * repository and the likes repository.
 */
package app.comments

import app.blog.CommentListItem
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import fileDetails.isReactionsEnabled

class SendReactionTask (
        private val viewModel: CommentsViewModel2,
        private val commentHolder: CommentListItem,
) {

    private val errorHandler
        get() = viewModel.errorHandler

    suspend operator fun invoke(message: String, parentType: TargetTypeEnum, parentId: String, senderReaction: String, isReacting: Boolean) {
        if (viewModel.featureManager.isReactionsEnabled()) {
            // With reactions enabled, the holder's current reaction goes along with the new
            // message; isReacting and senderReaction are unused here, and exceptions reach the
            // caller.
            val currentReaction = commentHolder.comment.likeCountResponse?.senderReaction
            viewModel.socialReactionsRepository.updateReaction(currentReaction, message, parentType, parentId)
        } else {
            val reactionService = viewModel.likesRepository
            try {
                if(isReacting){
                    // Tracking runs before the like request, so it is recorded even if liking then
                    // fails; unliking is never tracked.
                    viewModel.mixpanelManager.trackReaction(parentId,parentType.value,message)
                    reactionService.like(parentType, parentId, senderReaction)
                }else {
                    reactionService.unlike(parentType, parentId, senderReaction)
                }
            } catch (ex: Exception) {
                errorHandler.handleError(ex)
            }
        }
    }

}
