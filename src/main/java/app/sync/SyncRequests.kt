package app.sync

/** Sent to the sync manager's actor when a channel's message sync has ended (done, failed or cancelled). */
data class MessageSyncDone(val channelId: String)

/** Sent to the sync manager's actor when a channel's messages are to be synced. */
data class ChannelSyncRequest(val channelId: String)

/** Sent to the sync manager's actor for each channel whose messages a full sync syncs next. */
class Filters {
    data class Made(val channelId: String)
}
