package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentSyncTask(
    private val commentsViewModel: CommentsViewModel,
    private val comment: CommentResponse,
    private val updatedComment: CommentResponse
) {
    suspend operator fun invoke() {
        // The updated response is given the stored comment's item, so the comment stays on the item
        // it was written on even when the update does not name it.
        val stored = commentsViewModel.commentDaoWrapper.getComment(comment.id)

        val updatedComments = listOf(
            updatedComment.copy(
                targetId = stored?.targetId ?: updatedComment.targetId,
                targetType = stored?.targetType ?: updatedComment.targetType
            )
        )

        commentsViewModel.commentDaoWrapper.saveComments(updatedComments)
    }
}
