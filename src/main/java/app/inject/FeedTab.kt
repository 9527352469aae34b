package app.inject

/**
 * The app whose feed tab opens first in a sender's feeds (OtherAppsActivity's "selectedFeedTab"),
 * by the app's key as the server names it.
 */
enum class FeedTab(val key: String) {
    TIMELINE("timeline"),
    BLOG("blog"),
    DOCUMENTS("file-library"),
    WIKI("wiki"),
    HOMEPAGE("homepage"),
    STORIES("stories"),
    CONTENT("content"),
    NOTIFICATIONS("notifications"),
    FORM("form");

    companion object {
        /**
         * The tab of the app with [key], or null for an app that has no feed tab.
         */
        @JvmStatic
        fun fromKey(key: String?): FeedTab? = values().firstOrNull { it.key == key }
    }
}
