package app.state

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/** What a paged list screen shows: the empty view, the spinner, or the list. */
enum class ListLoadState {
    EMPTY,
    LOADING,
    LOADED,
}

/** The state of [list]: LOADING until a first page is there, then EMPTY or LOADED. */
fun resolveLoadState(list: LiveData<out PagedList<*>?>): ListLoadState {
    val page = list.value ?: return ListLoadState.LOADING
    return if (page.isEmpty()) ListLoadState.EMPTY else ListLoadState.LOADED
}
