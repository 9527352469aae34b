/*
 * Toggles a comment between its original and translated text. A translation is requested and
 * stored only when none is saved yet.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

internal suspend fun translateCommentAction(commentRow: CommentListItem, commentsViewModel: CommentsViewModel) {
    val comment = commentRow.comment
    if (comment.translatedMessage.isNullOrEmpty()) {
        commentsViewModel.jitTranslationRepository.translate(comment.id.orEmpty(), "MESSAGE".lowercase(), comment.message.orEmpty())?.let {
            commentsViewModel.commentDaoWrapper.updateTranslatedMessage(comment.id.orEmpty(), it.translation)
        }
    }

    // The new flag is the negation of the item's snapshot value, and it is written even if no
    // translation came back.
    commentsViewModel.commentDaoWrapper.updateTranslationDisplayed(id = comment.id.orEmpty(), isTranslationDisplayed = !comment.isTranslationDisplayed)
}
