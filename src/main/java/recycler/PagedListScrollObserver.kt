package recycler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [recyclerView] at the end of its list when a new version of the paged list arrives while
 * the user is already looking at the end (e.g. a new reply), and loads nothing by itself.
 */
class PagedListScrollObserver(
    owner: LifecycleOwner,
    list: LiveData<PagedList<*>>,
    private val recyclerView: RecyclerView,
) {
    private var lastSize = 0

    init {
        list.observe(owner) { pagedList ->
            val size = pagedList?.size ?: 0
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            val atEnd = layoutManager == null || layoutManager.findLastVisibleItemPosition() >= lastSize - 1
            if (size > lastSize && atEnd) {
                val count = recyclerView.adapter?.itemCount ?: 0
                if (count > 0) recyclerView.post { recyclerView.scrollToPosition(count - 1) }
            }
            lastSize = size
        }
    }
}
