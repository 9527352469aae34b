package com.quaranix.messenger.android.io.persistence.data

/**
 * A story block of type "linkTool": a link with a preview of the page it leads to.
 */
data class LinkBlockResponse(
    override val type: String,
    override val data: LinkBlockDataResponse,
    override val id: String? = null
) : StoryContentBlockResponse(type, data, id)

/**
 * The link of a link block and what the server read from the linked page.
 */
data class LinkBlockDataResponse(
    val link: String? = null,
    val meta: LinkBlockMetaResponse? = null
) : ContentBlockDataResponse()

/**
 * Title and description of a linked page; either may be missing.
 */
data class LinkBlockMetaResponse(
    val title: String? = null,
    val description: String? = null
)
