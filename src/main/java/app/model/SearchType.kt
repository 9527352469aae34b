package app.model

/**
 * The kinds of global search results, each with the type name [key] the search API uses (empty for
 * a search over all kinds) and the [position] of its filter chip.
 */
enum class SearchType(val key: String) {
    EVERYTHING(""),
    PAGE("page"),
    COMMUNITY("workspace"),
    EVENT("event"),
    TIMELINE_POST("timeline_item"),
    BLOG_ARTICLE("blog_article"),
    WIKI_ARTICLE("wiki_article"),
    FILE("file"),
    USER("user");

    val position: Int
        get() = ordinal
}
