package com.quaranix.messenger.android.io.persistence.data

/**
 * One link of a bookmarking widget. Without a title the url is shown in its place.
 */
data class Bookmark(
    val url: String,
    val title: String?
)
