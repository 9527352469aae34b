/*
 * Takes one result of the article's comment load and skips it if it has no data. Otherwise it
 * resyncs the article when the article has an appId, then posts the comments and clears the
 * loading flag.
 */
package app.blog

import lg.Resource as ArticleResult
import app.chat.model.WidgetEntity as CommentRow
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel

class ArticleCommentsCollector(private val viewModel: BlogArticleDetailsViewModel) {
    suspend operator fun invoke(payload: ArticleResult<List<CommentRow>>) {
        // A result with null data returns here, so isLoading keeps whatever value it had.
        val comments = payload.data ?: return
        val networkId = viewModel.article.value?.data?.appId
        if (networkId != null) {
            val groupId = viewModel.article.value?.data?.id
            viewModel.syncArticle(groupId, networkId, viewModel.loadPerApp)
        }
        viewModel.loadedWidgets.postValue(comments)
        viewModel.isLoading.postValue(false)
    }
}
