package app.home

/**
 * The tabs of the home screen's bottom bar; [id] is the tab's menu item id there (never 0). The
 * ordinal is the `key_tab_to_select` extra that HomeActivity reads (0 feeds, 1 chats, 2 search, 4 menu).
 */
enum class HomeTab {
    /** The news feeds tab. */
    FEEDS,
    /** The chats tab. */
    CHANNELS,
    /** The global search tab. */
    GLOBAL_SEARCH,
    /** The home (dashboard) tab, selected when the screen opens. */
    HOME,
    /** The app menu ("more") tab. */
    MORE,
    /** The timeline tab. */
    TIMELINE,
    /** The colleagues tab. */
    CONTACTS;

    val id: Int get() = ordinal + 1
}
