package app.persistence.dao

/**
 * A row of the memory database's `bookmarkItems` table: the id of a saved bookmark, whether the
 * user has removed it since, what it points at ([targetId] of kind [targetType]) and the text the
 * saved items list shows for it ([title]; null when the target could not be read).
 */
data class BookmarkItemEntity(
    val idBookmark: String,
    val wasDeleted: Boolean,
    val targetId: String? = null,
    val targetType: String? = null,
    val title: String? = null
) {
    fun toBookmark(): SavedBookmark = SavedBookmark(idBookmark, targetId, targetType, title)
}
