package com.quaranix.messenger.android.io.persistence.data

/**
 * A story block of type "image": one image with its caption.
 */
data class ImageBlockResponse(
    override val type: String,
    override val data: ImageBlockDataResponse,
    override val id: String? = null
) : StoryContentBlockResponse(type, data, id)

/**
 * The image of an image block: the file's address and a caption, either of which may be missing.
 */
data class ImageBlockDataResponse(
    val file: ImageBlockFileResponse? = null,
    val caption: String? = null
) : ContentBlockDataResponse()

/**
 * Where an image block's file is served.
 */
data class ImageBlockFileResponse(
    val url: String? = null
)
