package app.ui.actions

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.quaranix.messenger.android.databinding.FragmentWikiAppBinding
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * Shows each page list of the wiki app's articles: hands it to the list's adapter and ends a pull
 * to refresh.
 */
class WikiArticleObserver(
    private val fragment: WikiAppFragment,
    private val binding: FragmentWikiAppBinding,
) : Observer<PagedList<WikiArticle>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: PagedList<WikiArticle>) {
        (binding.recyclerView.adapter as WikiArticleAdapter).submitList(value as PagedList<Any>)
        binding.swipeRefresh.isRefreshing = false
    }
}
