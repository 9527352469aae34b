package app.sync

/** Sent to the sync manager's actor when a channel's message sync has ended (done, failed or cancelled). */
data class MessageSyncDone(val channelId: String)

/** Sent to the sync manager's actor when a channel's messages are to be synced. */
data class ChannelSyncRequest(val channelId: String)
