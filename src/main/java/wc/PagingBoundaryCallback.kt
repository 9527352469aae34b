package wc

import androidx.paging.PagedList
import app.prefs.NewsItem
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import kotlinx.coroutines.launch

/**
 * Loads the news feed's pages from the server as the reader reaches the end of what is stored:
 * the first page when nothing is stored, then the next one each time the last stored article is
 * shown. [kind] tells the call sites apart.
 */
class PagingBoundaryCallback(
    private val viewModel: NewsViewModel,
    val kind: Int,
) : PagedList.BoundaryCallback<NewsItem>() {

    private var nextPage = 0

    override fun onZeroItemsLoaded() {
        nextPage = 0
        load()
    }

    override fun onItemAtEndLoaded(itemAtEnd: NewsItem) {
        load()
    }

    private fun load() {
        val page = nextPage++
        viewModel.launch { viewModel.refresh(page) }
    }
}
