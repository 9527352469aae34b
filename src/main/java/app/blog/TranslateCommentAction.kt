package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

private suspend fun translateCommentAction(commentRow: CommentRow, commentsViewModel: CommentsViewModel) {
    val comment = commentRow.comment
    // The repository is only called when no translation is cached, so toggling back and forth
    // reuses the stored text.
    if (comment.translatedText.isNullOrEmpty()) {
        commentsViewModel.jitTranslationRepository.translate(comment.id, "MESSAGE".lowercase(), comment.text.orEmpty())?.let {
            commentsViewModel.commentStore.setTranslation(comment.id, it.translation)
        }
    }

    // The toggle runs even if translation returned null, and flips based on the flag read before
    // any store update.
    commentsViewModel.commentStore.toggleTranslation(commentId = comment.id, showTranslation = !comment.showingTranslation)
}
