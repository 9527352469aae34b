/*
 * Carries one video preview: its id, type, position, video and thumbnail URLs, size, title and
 * description. No property has a default value, so each one must be present when decoded.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class VideoPreviewResponse(
    val id: String,
    val type: String,
    val position: Int,
    val videoUrl: String?,
    val width: Int?,
    val height: Int?,
    val url: String?,
    val thumbnailUrl: String?,
    val title: String?,
    val description: String?
) {

    /**
     * Prints every property by name in declaration order, showing null ones as null.
     */
    override fun toString(): String =
        "VideoPreviewResponse(id=$id, type=$type, position=$position, videoUrl=$videoUrl, width=$width, " +
            "height=$height, url=$url, thumbnailUrl=$thumbnailUrl, title=$title, description=$description)"
}
