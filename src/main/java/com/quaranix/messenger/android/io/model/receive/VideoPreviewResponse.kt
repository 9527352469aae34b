package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Preview of a video linked in a post: where it is, its size, thumbnail and how to embed it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VideoPreviewResponse(
    val url: String?,
    val title: String?,
    val status: String?,
    val description: String?,
    val width: Int?,
    val height: Int?,
    val thumbnailUrl: String?,
    val provider: String?,
    val embedUrl: String?,
    val type: String?
)
