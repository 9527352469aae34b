/*
 * Runs a delete-comment step for one article result off the main thread; the step is built lazily,
 * once per instance, then invoked as a coroutine-scope block on the default dispatcher.
 */
package app.comments

import app.data.ArticleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CollectLatestBlock (
        private val viewModel: CommentsViewModel2,
        private val articleResult : ArticleResult
) {
    private val deleteCommentLambda : DeleteCommentLambda by lazy {DeleteCommentLambda(articleResult,viewModel,null)}

    suspend fun action(){
        withContext(Dispatchers.Default) {
            (deleteCommentLambda as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
