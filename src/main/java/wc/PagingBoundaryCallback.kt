package wc

import androidx.paging.PagedList
import app.blog.loadNewsCount
import app.prefs.NewsItem
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import kotlinx.coroutines.launch

/**
 * Loads the news feed's pages from the server as the reader reaches the end of what is stored:
 * the first page when nothing is stored, then the page after the stored articles
 * ([loadNewsCount]) each time the last stored article is shown. [kind] tells the call sites apart.
 */
class PagingBoundaryCallback(
    private val viewModel: NewsViewModel,
    val kind: Int,
) : PagedList.BoundaryCallback<NewsItem>() {

    override fun onZeroItemsLoaded() {
        viewModel.launch { viewModel.refresh(0) }
    }

    override fun onItemAtEndLoaded(itemAtEnd: NewsItem) {
        viewModel.launch { viewModel.loadNewsCount() }
    }
}
