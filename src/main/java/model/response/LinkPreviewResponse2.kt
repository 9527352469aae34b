package model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Preview of a link in a timeline item: the linked page's title, description and images, whether
 * it points inside the intranet, and its place among the item's previews. Every field may be
 * absent.
 */
@Serializable
data class LinkPreviewResponse2(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val tld: String? = null,
    @SerialName("internal") val isInternal: Boolean? = null,
    val senderId: String? = null,
    val imageBlobUid: String? = null,
    val contentType: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val iconUrl: String? = null,
    val type: String? = null,
    val position: Int? = 0,
) {
    /**
     * Used by [LinkPreviewResponseSerializer]: bit i of [seen1] is set when element i was read, and
     * a field whose bit is clear takes its default.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        title: String?,
        description: String?,
        url: String?,
        tld: String?,
        isInternal: Boolean?,
        senderId: String?,
        imageBlobUid: String?,
        contentType: String?,
        name: String?,
        imageUrl: String?,
        thumbnailUrl: String?,
        iconUrl: String?,
        type: String?,
        position: Int?,
    ) : this(
        id = if ((seen1 and (1 shl 0)) != 0) id else null,
        title = if ((seen1 and (1 shl 1)) != 0) title else null,
        description = if ((seen1 and (1 shl 2)) != 0) description else null,
        url = if ((seen1 and (1 shl 3)) != 0) url else null,
        tld = if ((seen1 and (1 shl 4)) != 0) tld else null,
        isInternal = if ((seen1 and (1 shl 5)) != 0) isInternal else null,
        senderId = if ((seen1 and (1 shl 6)) != 0) senderId else null,
        imageBlobUid = if ((seen1 and (1 shl 7)) != 0) imageBlobUid else null,
        contentType = if ((seen1 and (1 shl 8)) != 0) contentType else null,
        name = if ((seen1 and (1 shl 9)) != 0) name else null,
        imageUrl = if ((seen1 and (1 shl 10)) != 0) imageUrl else null,
        thumbnailUrl = if ((seen1 and (1 shl 11)) != 0) thumbnailUrl else null,
        iconUrl = if ((seen1 and (1 shl 12)) != 0) iconUrl else null,
        type = if ((seen1 and (1 shl 13)) != 0) type else null,
        position = if ((seen1 and (1 shl 14)) != 0) position else 0,
    )
}
