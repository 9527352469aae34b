package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * The collected values are dropped; collection only runs until the calling coroutine is cancelled.
 */
suspend fun CommentsViewModel.collectComments(articleId: String) {
    commentsRepository
        .observe(articleId)
        .collectLatest { }
}
