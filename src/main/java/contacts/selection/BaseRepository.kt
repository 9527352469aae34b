package contacts.selection

/**
 * The view states a [StateSwitcher] switches between.
 */
enum class BaseRepository {
    LOADING,
    EMPTY,
    FILLED
}
