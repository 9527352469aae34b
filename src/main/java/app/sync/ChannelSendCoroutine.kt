/*
 * Queues a sync request for the channel, then syncs its messages using a forward fetcher.
 */
package app.sync

suspend fun ChannelSyncManager.sendChannel(channelId: String) {
    actorChannel.trySend(ChannelSyncRequest(channelId)).isSuccess
    val factory = messagesSyncerFactory
    val fetcher = factory.forwardFetcher(channelId)
    syncMessages(channelId, fetcher)
}
