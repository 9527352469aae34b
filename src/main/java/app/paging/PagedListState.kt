package app.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/** Where a paged list stands: its first page is loading, it is empty, or it has items. */
enum class LoadState {
    LOADING,
    EMPTY,
    COMPLETE,
}

/** The state of the list this LiveData holds now: LOADING before the first list arrives. */
val LiveData<out PagedList<*>>.state: LoadState
    get() {
        val list = value ?: return LoadState.LOADING
        return if (list.isEmpty()) LoadState.EMPTY else LoadState.COMPLETE
    }
