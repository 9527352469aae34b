package app.blog

import app.data.ArticleLoading
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import kotlinx.coroutines.flow.filter

class FeedsLoadCoroutine(private val viewModel: FeedsViewModel) {

    suspend fun run() {
        // The apps of the view model's sender, once loaded, become its tabs.
        viewModel.appsRepository.getSenderAppsFlow(viewModel.senderId)
            .filter { it !is ArticleLoading }
            .collect { viewModel.postTabs(it, mutableListOf()) }
    }

    companion object {
        /** The tabs of [viewModel]'s sender (a page's or a user's apps). */
        suspend fun load(viewModel: FeedsViewModel) = FeedsLoadCoroutine(viewModel).run()
    }
}
