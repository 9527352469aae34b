package com.quaranix.messenger.android.io.persistence.data

/**
 * A story block of type "paragraph": one paragraph of text.
 */
data class ParagraphBlockResponse(
    override val type: String,
    override val data: ParagraphBlockDataResponse,
    override val id: String? = null
) : StoryContentBlockResponse(type, data, id)

/**
 * The text of a paragraph block (may hold inline HTML); missing text reads as empty.
 */
data class ParagraphBlockDataResponse(
    val text: String? = ""
) : ContentBlockDataResponse()
