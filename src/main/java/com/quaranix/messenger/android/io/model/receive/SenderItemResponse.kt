package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.chat.model.Sender
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A sender as the server describes it: a user, page, workspace or event that authors or hosts
 * content.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SenderItemResponse(
    val id: String,
    val slug: String,
    val created: Long,
    val modified: Long,
    val displayName: String?,
    val displayNameInitials: String?,
    val color: String?,
    @Json(name = "public")
    val isPublic: Boolean,
    val imageUrls: ImageUrls,
    @Json(name = "type")
    val typeName: String?,
    val externalWorkspaceMember: Boolean?
) : java.io.Serializable {
    /** The stored sender row of this sender. */
    fun toSender(): Sender = Sender(
        id, slug, created, modified, displayName, displayNameInitials, color, isPublic, imageUrls, typeName,
        externalWorkspaceMember,
    )
}
