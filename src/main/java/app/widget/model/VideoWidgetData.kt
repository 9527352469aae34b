package app.widget.model

/**
 * What was loaded for a video widget: [url], the address of its preview image.
 */
data class VideoWidgetData(val url: String?)
