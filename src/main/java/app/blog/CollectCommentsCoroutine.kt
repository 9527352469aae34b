package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

/**
 * Comment [commentId] of the shown item was reported: the item's stored comments are loaded
 * again, so the stored comment carries the report (and is shown as reported).
 */
suspend fun CommentsViewModel.collectComments(commentId: String) {
    val item = loadingState.value ?: return
    if (item.id.isBlank()) return
    val stored = commentDaoWrapper.countComments(item.id)
    commentsInteractor.fetchComments(listOf(item.id), 0, maxOf(stored, 20))
}
