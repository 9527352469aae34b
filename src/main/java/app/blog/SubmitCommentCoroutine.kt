/*
 * Requests a comments load for the draft's target, marked as coming from a reply.
 */
package app.blog

import app.blog.SubscribableTarget as CommentDraft
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

class SubmitCommentCoroutine(private val viewModel: CommentsViewModel, private val comment: CommentDraft) {
    
    suspend fun run() {
        // A null senderId is sent as an empty author id.
        viewModel.commentsInteractor.loadComments(
            targetType = comment.targetType,
            authorId = comment.senderId ?: "",
            attachmentIds = listOf(comment.realTargetId),
            isFromReply = true)
    }

}
