/*
 * Moshi-codegen request body for posting a comment to a target identified by id and type, where
 * both attachment lists default to empty when a caller leaves them out.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PostCommentRequest(
    val authorId: String,
    val message: String,
    val targetId: String,
    val targetType: String,
    val attachments: List<SendMessageRequest.Attachment> = emptyList(),
    val fileLibraryAttachments: List<String> = emptyList()
)
