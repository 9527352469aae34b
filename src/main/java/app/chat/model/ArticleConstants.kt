package app.chat.model

/**
 * Kind of a widget, one constant per widget key the server sends (the key uppercased); stored by
 * name.
 */
enum class ArticleConstants {
    BLOG,
    SUGGESTEDBLOGARTICLES,
    WIKIARTICLE,
    BLOGARTICLE,
    WIKI,
    LATESTFILES,
    DOWNLOADS,
    HEADLINE,
    TEASER,
    BOOKMARKING,
    IMAGE,
    VIDEO,
    TEXT,
    DIVIDER,
    CALLOUT,
    BUTTON,
    USERPROFILE,
    SINGLEFILE,
    MEDIA,
    RTE,
    PLUGIN,
    CODE,
    IFRAME,
    POLL
}
