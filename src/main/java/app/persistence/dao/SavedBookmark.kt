package app.persistence.dao

/** A bookmark the user saved: the id of the bookmark on the server. */
data class SavedBookmark(val id: String)
