package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Attachment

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
) {
    /**
     * The stored attachment, under local id [id] (the server's id by default), belonging to
     * [channelId] (a chat channel, or the comment that carries it). Without a preview url from
     * the server, the file is fetched from the channel's attachment path.
     */
    fun toAttachment(channelId: String?, id: String = this.id): Attachment = Attachment(
        id = id,
        serverId = this.id,
        channelId = channelId,
        name = name,
        originalMimeType = contentType,
        contentType = contentType,
        length = length,
        created = created,
        modified = modified,
        downloadUrl = previewUrl ?: "/api/message-channels/$channelId/attachments/${this.id}",
        localUri = null,
        fileId = fileId,
        storage = storage,
        width = metadata?.image?.width,
        height = metadata?.image?.height,
        displayName = name,
        orientation = metadata?.image?.orientation,
    )
}
