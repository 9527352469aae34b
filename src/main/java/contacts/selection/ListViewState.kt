package contacts.selection

/**
 * The view states a [StateSwitcher] switches between.
 */
enum class ListViewState {
    LOADING,
    EMPTY,
    FILLED
}
