package app.chat.model

/**
 * Per channel, the lowest and highest updatedId already synced.
 */
data class MessagesSyncMarker(
    val channelId: String,
    val minLastSyncedUpdatedId: Long,
    val maxLastSyncedUpdatedId: Long
)
