/*
 * Loads trending articles and maps each one to an ArticleContentUiModel for the dashboard. A null
 * or empty result removes the "trending-articles" section from sectionsState and returns.
 * Otherwise, the mapped list replaces the news section state as a non-loading SectionUiState.
 */
package app.dashboard.jobs

import app.chat.model.NewsEntity
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.io.model.receive.TrendingArticleResponse
import image.imageUrl
import kotlinx.coroutines.flow.update

class TrendingArticlesLoader(
    private val viewModel: DashboardViewModel,
) {
    suspend fun load() {
        val articles: List<TrendingArticleResponse>? = viewModel.newsRepository.fetchTrendingArticles()
        // The flag is cleared before the empty check, so the refresh indicator stops on both
        // paths.
        viewModel.sectionsRefreshing.postValue(false)
        if (articles.isNullOrEmpty()) {
            val sections = viewModel.sectionsState.value.filterNot { it.name == "trending-articles" }
            viewModel.sectionsState.emit(sections)
            return
        }
        val content = articles.map {
            it.run {
                // A missing app or sender target id becomes an empty string in the NewsEntity.
                ArticleContentUiModel(
                    id = id,
                    title = title,
                    imageUrl = teaserImageWide?.imageUrl(),
                    senderNameInitials = senderNameInitials(),
                    senderName = senderName,
                    news = NewsEntity(
                        id,
                        appId = appTarget?.params?.groupId ?: "",
                        senderId = senderTarget?.params?.id ?: ""
                    ),
                    profileImageUrl = senderImageUrls?.avatar
                )
            }
        }
        // Articles are published through newsState.
        viewModel.newsState.update { SectionUiState(content, false) }
    }
}
