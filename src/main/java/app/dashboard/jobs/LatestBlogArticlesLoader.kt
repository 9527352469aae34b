/*
 * Fetches the latest blog articles, maps each one to an ArticleContentUiModel that carries an
 * embedded NewsEntity, and stores them in eventState. A null or empty result removes the
 * "recent-content" section from sectionsState instead.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import app.chat.model.NewsEntity
import kotlinx.coroutines.flow.update

class LatestBlogArticlesLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val latestBlogArticles = newsRepository.latestBlogArticles()

        sectionsRefreshing.postValue(false)
        // isNullOrEmpty covers both a null reply and an empty list, and both lead to the section
        // being removed.
        if (!latestBlogArticles.isNullOrEmpty()) {
            // Each id falls back to an empty value when its target params are missing, and a null
            // senderTarget gives an empty senderId. The article id is read twice, once for the
            // model and once for its NewsEntity.
            val latestFeedItemsData = latestBlogArticles.map { data ->
                ArticleContentUiModel(
                        id = data.articleTarget.params?.id ?: "",
                        title = data.title,
                        imageUrl = data.teaserImageUrl,
                        senderNameInitials = data.senderNameInitials(),
                        senderName = data.senderName,
                        profileImageUrl = data.senderImageUrls?.avatar,
                        news = NewsEntity(
                                id = data.articleTarget.params?.id ?: "",
                                appId = data.appTarget.params?.id ?: "",
                                senderId = data.senderTarget?.params?.id ?: "",
                        )
                )
            }

            eventState.update {
                eventState.value.copy(
                        data = latestFeedItemsData,
                        isLoading = false
                )
            }
        } else
            sectionsState.emit(
                    sectionsState.value.filterNot { it.name == "recent-content" }
            )
    }
}
