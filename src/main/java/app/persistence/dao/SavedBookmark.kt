package app.persistence.dao

/**
 * A bookmark the user saved: the id of the bookmark on the server, the item it points at
 * ([targetId] of kind [targetType], e.g. "timeline-item") and that item's text ([title]).
 */
data class SavedBookmark(
    val id: String,
    val targetId: String? = null,
    val targetType: String? = null,
    val title: String? = null
)
