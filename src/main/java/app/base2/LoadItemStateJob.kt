/*
 * Parses the blog post URL and collects its news flow on the background context, handing each
 * entity to the view model together with the URL.
 */
package app.base2

import app.analytics.UrlUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class LoadItemStateJob(
    private val viewModel: DeepLinkViewModel,
    private val url: String,
) {
    suspend fun run() {
        val host = UrlUtils.parseBlogPost(url)
        // Upstream failures reach onNewsLoaded as a single null entity.
        viewModel.newsRepository.loadNews(host.id, id = host.id, referenceName = host.name, networkId = host.pageName, canGoBack = false)
            .flowOn(viewModel.backgroundContext)
            .catch { emit(null) }
            .collect { newsEntity ->
                viewModel.onNewsLoaded(url, newsEntity)
            }
    }
}
