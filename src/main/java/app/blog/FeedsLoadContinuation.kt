package app.blog

import app.filter.SearchPredicates
import app.flow.IndexedCollector
import app.repository.filterWith
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun FeedsViewModel.feedsLoad(mList: List<*>) {
    // A null search term is passed as an empty string; loading runs on the IO dispatcher while
    // filtering and collection stay on the caller's context.
    feedRepository.loadFeeds(searchTerm ?: "", searchFilter)
        .flowOn(Dispatchers.IO)
        .filterWith(SearchPredicates(29))
        .collect(IndexedCollector(9, this@feedsLoad, mList))
}
