package app.views.bind

/** What a list view shows: the loading spinner, its rows, or its empty state. */
enum class ViewState {
    LOADING,
    NORMAL,
    EMPTY_STATE,
}
