package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/**
 * Preview of a link in a post: its page's title, description and images, whether it points inside
 * the intranet, and its place among the item's previews. Every field may be missing.
 */
@Keep
data class LinkPreviewResponse(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val tld: String? = null,
    val isInternal: Boolean? = null,
    val senderId: String? = null,
    val imageBlobUid: String? = null,
    val contentType: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val iconUrl: String? = null,
    val type: String? = null,
    val position: Int? = null,
)
