/*
 * Toggles the repository subscription for the given news item, returning at once when it is null.
 */
package app.blog

import app.chat.model.NewsEntity
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel

suspend fun ArticleSenderCoroutine(viewModel: BlogArticleDetailsViewModel, news: NewsEntity?) {
    viewModel.commentableRepository.toggleSubscription(news ?: return)
}
