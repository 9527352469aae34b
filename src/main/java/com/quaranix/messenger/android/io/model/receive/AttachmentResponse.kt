package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One attached file as the server sends it with a message or a timeline item.
 */
@Keep
data class AttachmentResponse(
    val id: String,
    val name: String? = null,
    val contentType: String? = null,
    val length: Long? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val fileId: String? = null,
    val senderId: String? = null,
    val previewUrl: String? = null,
    val storage: AttachmentStorage? = null,
    val deleted: Boolean? = null,
    val metadata: AttachmentMetadata? = null,
)
