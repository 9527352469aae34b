package model.request

/**
 * The kinds of the global search; [descriptor] is the type name the search API uses.
 */
enum class GlobalSearchType(val descriptor: String) {
    PAGE("page"),
    ARTICLE("blog_article"),
    EVENT("event"),
    TIMELINE("timeline_item"),
    PEOPLE("user"),
    WORKSPACE("workspace"),
    DOCUMENT("file"),
    WIKI("wiki_article"),
}
