package app.widget.model

/** What was loaded for a widget that shows content from elsewhere (see [WidgetItem.content]). */
sealed class WidgetContentUiModel {

    /**
     * What a plugin widget shows: the frame of its plugin's entry point ([iframeTag], an
     * `<iframe src="...">` tag), the origins the plugin's messages may come from, and the frame's
     * aspect ratio ("16:9", or a height in pixels).
     */
    data class PluginWidgetUiModel(
        val iframeTag: String,
        val allowedOrigins: List<String>,
        val aspectRatio: String?,
    ) : WidgetContentUiModel()

    /** What a blog articles widget lists. */
    data class BlogArticlesWidgetUiModel(val articles: List<app.chat.model.ArticleEntity>) : WidgetContentUiModel()
}

/** What a latest blog articles widget lists. */
data class BlogArticlesData(val articles: List<app.chat.model.ArticleEntity>)
