package app.comments

import app.data.ArticleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectLatestBlock (
        private val viewModel: CommentsViewModel,
        private val articleResult : ArticleResult
) {
    /**
     * Built lazily on first action() and reused for this block's lifetime.
     */
    private val doSomething : DeleteCommentLambda by lazy {DeleteCommentLambda(articleResult,viewModel)}

    suspend fun action(){
        // Runs the delete lambda off the caller's thread on the Default dispatcher.
        withContext(Dispatchers.Default) {
            doSomething.invoke()
        }
    }
}
