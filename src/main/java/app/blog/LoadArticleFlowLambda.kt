/*
 * Restarts the article's widget flow and passes each emission to ArticleCommentsCollector, which
 * clears the loading flag when an emission carries data.
 */
package app.blog

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class LoadArticleFlowLambda(
    private val viewModel: BlogArticleDetailsViewModel,
    private val refresh: Boolean
) {
    suspend operator fun invoke() {
        // Loading is set before the early return on a missing appId, so in that case it is
        // reset before returning.
        viewModel.isLoading.postValue(true)
        // requestTranslation runs before the appId check, so it runs even when the load stops
        // early.
        val translationPromptId = BlogArticleDetailsViewModel.requestTranslation(viewModel)
        val newsEntryId = viewModel.article.value?.data?.appId ?: run {
            viewModel.isLoading.postValue(false)
            return
        }
        viewModel.widgetRepository.widgetFlow(
            newsEntryId,
            "app-blog",
            "blog-article",
            refresh,
            translationPromptId,
            viewModel.article.value?.data?.senderId,
            viewModel.translation.value?.contentUrl,
            viewModel.article.value?.data?.id
        ).flowOn(Dispatchers.IO).collectLatest {
            ArticleCommentsCollector(viewModel)(it)
        }
    }
}
