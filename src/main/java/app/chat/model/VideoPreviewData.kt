package app.chat.model

/**
 * Thumbnail of a video link, cached by video id in the `video_preview_data` table.
 */
data class VideoPreviewData(
    val id: String,
    val thumbnailUrl: String?,
)
