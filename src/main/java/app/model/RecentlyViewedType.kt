package app.model

/** The kinds of search hits that are kept as recently viewed, by their type name. */
enum class RecentlyViewedType(val key: String) {
    PAGE("page"),
    WORKSPACE("workspace"),
    COMMUNITY("community"),
    EVENT("event"),
    CONTACT("contact");

    companion object {
        /** Whether hits of type [type] (lower case) are kept as recently viewed. */
        fun isKnown(type: String): Boolean = entries.any { it.key == type }
    }
}
