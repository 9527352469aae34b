/*
 * Observes comments for the view model's commentId and runs a fresh CollectLatestBlock per
 * emission, cancelling one still running.
 */
package app.comments

import kotlinx.coroutines.flow.collectLatest

class ObserveCommentsTask (
        private val viewModel: CommentsViewModel2
) {

    private val commentsInteractor
           get() = viewModel.commentsInteractor

    suspend operator fun invoke() {
        val articleId = viewModel.commentId;
        commentsInteractor.observeComments(articleId).collectLatest { CollectLatestBlock(viewModel, it).action() }

    }

}
