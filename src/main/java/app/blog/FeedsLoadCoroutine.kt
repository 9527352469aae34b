package app.blog

import app.filter.SearchPredicates
import app.repository.ComposerGuard
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel

class FeedsLoadCoroutine(private val viewModel: FeedsViewModel) {

    suspend fun run() {
        // Apps for the view model's sender and feed type are filtered by author name before each
        // result goes to the collector.
        ComposerGuard.filter(
            viewModel.appsRepository.AppsFlow(
                viewModel.senderId, viewModel.senderId, viewModel.feedType),
            SearchPredicates.postAuthorsByName)
            .collect(FeedsCollector(viewModel, 11))
    }
}
