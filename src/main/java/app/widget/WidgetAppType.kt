package app.widget

/**
 * Where a list of widgets is shown: the homepage draws them edge to edge, while content apps and
 * blog articles give them a margin.
 */
enum class WidgetAppType {
    APP_TYPE_HOMEPAGE,
    APP_TYPE_CONTENT,
    APP_TYPE_BLOG,
}
