package com.quaranix.messenger.android.paging

/** What a paged list screen shows: loading, nothing to show, the list, or a failure. */
enum class UIPagedListState {
    LOADING,
    EMPTY,
    CONTENT,
    ERROR,
}
