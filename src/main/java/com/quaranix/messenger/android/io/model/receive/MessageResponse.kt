package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.chat.model.Message
import app.chat.model.SyncingState
import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One chat message as the server sends it. The text, a system notification and the deleted flag
 * sit in the nested [MessageData]; [toMessage] turns it into the stored chat message.
 */
@Keep
data class MessageResponse(
    val id: String,
    val channelId: String,
    val created: Long,
    val updatedId: Long,
    val messageData: MessageData?,
    val contactResponse: ContactResponse?,
    val attachmentResponse: List<AttachmentResponse>?,
) {
    /**
     * Creation time of the message; the same value as [created].
     */
    val createdAt: Long
        get() = created

    /**
     * The stored form: the server id is both local id and serverId, the message counts as
     * delivered, and the notification arguments are the first two of messageArgs.
     */
    fun toMessage(): Message {
        val notification = messageData?.notification
        val args = notification?.messageArgs?.args
        return Message(
            id,
            id,
            channelId,
            messageData?.message,
            notification?.notificationType,
            args?.getOrNull(0),
            args?.getOrNull(1),
            created,
            contactResponse?.id,
            updatedId,
            SyncingState.DELIVERED,
            !attachmentResponse.isNullOrEmpty(),
            messageData?.deleted ?: false
        )
    }

    /**
     * Moshi generates MessageResponse_MessageDataJsonAdapter for this class; every field has a
     * default, so an empty object gives no text, no notification and deleted false.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class MessageData(
        val message: String? = null,
        val notification: Notification? = null,
        val deleted: Boolean = false,
    )

    /**
     * A system notification inside a message; the JSON key "messageKey" holds its type.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class Notification(
        @Json(name = "messageKey") val notificationType: NotificationType? = null,
        val messageArgs: MessageArgs? = null,
    )

    /**
     * The arguments a notification text is filled with, in order (for example a member's name).
     */
    @Keep
    data class MessageArgs(
        val args: List<String>? = null,
    )
}
