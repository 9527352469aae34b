package app.extensions

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.quaranix.messenger.android.paging.UIPagedListState

/** The state a paged list screen shows for this list: loading before a list, empty, or content. */
fun LiveData<out PagedList<*>>.toUIPagedListState(): UIPagedListState {
    val list = value ?: return UIPagedListState.LOADING
    return if (list.isEmpty()) UIPagedListState.EMPTY else UIPagedListState.CONTENT
}
