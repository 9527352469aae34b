package te

/** The launchpad screen's texts, in the current translations: its title, search hint and empty text. */
data class LinkState(
    val title: String,
    val searchHint: String,
    val emptyText: String,
)
