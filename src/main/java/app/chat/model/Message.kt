/*
 * Holds a chat message with its sync state; the secondary constructor builds a locally created
 * message with no server id, notification data or attachment flag.
 */
package app.chat.model

import app.sync.UpdatedIdProvider
import com.quaranix.messenger.android.io.model.NotificationType

data class Message(
    val id: String,
    val serverId: String?,
    val channelId: String,
    val message: String?,
    val notificationType: NotificationType?,
    val notificationArg1: String?,
    val notificationArg2: String?,
    val created: Long,
    val contact: String?,
    override val updatedId: Long,
    val syncingState: SyncingState,
    val hasAttachments: Boolean?,
    val deleted: Boolean
) : UpdatedIdProvider {
    /**
     * Defaults give id "-1" and state SENDING, and updatedId is fixed at Long.MIN_VALUE, the
     * lowest possible Long, with deleted set to false.
     */
    constructor(
        id:String = "-1",
        channelId:String,
        message:String? = null,
        created:Long,
        contact:String? = null,
        syncingState:SyncingState = SyncingState.SENDING
    ) : this(
        id,
        null,
        channelId,
        message,
        null,
        null,
        null,
        created,
        contact,
        Long.MIN_VALUE,
        syncingState,
        null,
        false
    )

    companion object {
        // Empty placeholder with blank id and channel, created at Long.MIN_VALUE, and marked
        // DELIVERED instead of the SENDING default.
        @JvmField val DEFAULT = Message("", "", null, Long.MIN_VALUE, null, SyncingState.DELIVERED)
    }
}
