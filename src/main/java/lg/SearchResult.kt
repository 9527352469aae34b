package lg

/**
 * The outcome of sharing an item: the id of the entry the share created (empty while none) and
 * the title of the context it was shared into (null while none).
 */
data class SearchResult(
    val entryId: String,
    val contextTitle: String?,
)
