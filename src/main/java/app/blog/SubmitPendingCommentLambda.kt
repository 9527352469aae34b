/*
 * Passes the current loadingState value to syncSubscriptions as a one-item list, and does nothing
 * while that value is null.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel

class SubmitPendingCommentLambda(private val viewModel: CommentsViewModel) {
    suspend operator fun invoke() {
        val current = viewModel.loadingState.value ?: return
        viewModel.commentableRepository.syncSubscriptions(listOf(current))
    }
}
