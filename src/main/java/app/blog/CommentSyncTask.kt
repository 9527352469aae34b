package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentSyncTask(
    private val commentsViewModel: CommentsViewModel,
    private val comment: CommentResponse,
    private val updatedComment: CommentResponse
) {
    suspend operator fun invoke() {
        // The updated response is given the stored comment's subjectId, so its own subjectId never
        // reaches storage.
        val subjectId = commentsViewModel.commentRepository.getComment(comment.id).subjectId

        val updatedComments = listOf(
            updatedComment.copy(
                subjectId = subjectId
            )
        )

        // Both the interactor and the repository get the same single-element list.
        commentsViewModel.commentSaveInteractor.insertComments(updatedComments)
        commentsViewModel.commentRepository.saveComments(updatedComments)
    }
}
