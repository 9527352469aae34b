package com.quaranix.messenger.android.feature.bookmark

import app.persistence.dao.SavedBookmark

/**
 * One row of the saved bookmarks list: the bookmark, and whether a change to it (its removal) is
 * still being sent to the server.
 */
data class BookmarkItem(val bookmark: SavedBookmark, val isPending: Boolean)
