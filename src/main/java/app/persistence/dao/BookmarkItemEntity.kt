package app.persistence.dao

/**
 * A row of the memory database's `bookmarkItems` table: the id of a saved bookmark, and whether
 * the user has removed it since.
 */
data class BookmarkItemEntity(
    val idBookmark: String,
    val wasDeleted: Boolean
) {
    fun toBookmark(): SavedBookmark = SavedBookmark(idBookmark)
}
