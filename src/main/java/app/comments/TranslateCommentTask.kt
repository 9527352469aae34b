package app.comments

import app.blog.CommentListItem
import com.quaranix.messenger.android.io.model.receive.TranslationResponse

class TranslateCommentTask (
        private val viewModel: CommentsViewModel2,
        private val commentHolder: CommentListItem,
) {

    suspend operator fun invoke() {
        val translation = commentHolder.comment.translatedMessage

        // Fetch the translation only if it is not stored on the comment yet
        if (translation == null || translation.isEmpty()) {
            val translationRepository = viewModel.jitTranslationRepository
            val apiResponse : TranslationResponse? = translationRepository.translate(
                    commentHolder.comment.id!!,
                    "MESSAGE".lowercase(),
                    commentHolder.comment.message ?: ""
            ) ?: return
            // Without a translation (none on the server, or the request failed) the comment keeps
            // showing its text.
            if(apiResponse != null){
                viewModel.commentDaoWrapper.updateTranslatedMessage(commentHolder.comment.id!!, apiResponse.translation)
            }
        }

        // Toggle whether the translation is displayed
        viewModel.commentDaoWrapper.updateTranslationDisplayed(
                commentHolder.comment.id!!,
                !commentHolder.comment.isTranslationDisplayed
        )
    }

}
