package app.blog

import com.quaranix.messenger.android.feature.home.news.NewsViewModel

/**
 * The sender area of news item [newsId] was tapped: looks up who published the article (a page,
 * a community, a user) and hands that sender to the screen to open; the view model's pending
 * selection and loading state end with it.
 */
class NewsSelectionTask(private val viewModel: NewsViewModel, private val newsId: String) {

    suspend operator fun invoke() {
        try {
            viewModel.loadSenderOfNews(newsId)?.let { viewModel.openSenderEvent.postValue(it) }
        } finally {
            viewModel.pendingState = null
            viewModel.isLoading.postValue(false)
        }
    }
}
