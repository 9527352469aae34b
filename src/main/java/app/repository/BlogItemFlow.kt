/*
 * Fetches one blog article's details from the API and, when the call succeeds with a body, updates
 * local storage before handing the raw response to the collector. The deletion, update and comment
 * steps each go through the repository's runWithFallback with an adapter paired with a fallback.
 * The article is then saved, upserted as a news item, and its subscription state is synced and
 * refreshed.
 */
package app.repository

import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import app.persistence.dao.upsertAndReturn
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BlogItemFlow(
    private val newsRepository: NewsRepository,
    private val appId: String,
    private val articleId: String,
    private val senderId: String,
    private val blogFlow: FlowCollector<Response<BlogItemDetailResponse>>,
    private val isOwnDevice: Boolean
) {
    suspend fun run() {
        val response = newsRepository.apiInterface.getArticleDetails(
            "blog",
            appId,
            articleId,
            senderId,
            "*"
        )
        if (response.isSuccessful) {
            response.body()?.let {
                val news = listOf(it)
                // Deletions are reconciled before updates, and both happen before the article is
                // saved, so the update step works on an already pruned set.
                newsRepository.runWithFallback(
                    ArticleDeleteAdapter(newsRepository, news, null),
                    ArticleDeleteFallback(news, null)
                )
                newsRepository.runWithFallback(
                    ArticleUpdateAdapter(newsRepository, news, null),
                    ArticleUpdateFallback(newsRepository, news, null)
                )
                // Comments are handled after the save.
                newsRepository.saveArticle(it)
                newsRepository.runWithFallback(
                    ArticleCommentAdapter(newsRepository, it, null),
                    ArticleCommentFallback(it, null)
                )

                // The news item built with isOwnDevice is what gets upserted and passed to the
                // subscription sync.
                val newsItem = it.toNewsItem(isOwnDevice)
                newsRepository.newsDao.upsertAndReturn(newsItem)
                newsRepository.subscriptionRepository.syncSubscriptions(listOf(newsItem))
                newsRepository.refreshSubscriptions(it.id, it.appId, isOwnDevice)
            }
        }
        // The response is emitted in every case, including an error status or an empty body, so
        // the collector must check isSuccessful itself.
        blogFlow.emit(response)
    }
}
