package app.sync

/**
 * Builds the message syncers of one channel from the shared repository, API and dispatcher:
 * AGGRESSIVE pages backward through the whole history, HESITANT loads only the newest messages,
 * and [forwardFetcher] pages forward from the stored marker.
 */
class MessagesSyncerFactory(private val dependencies: MessageSyncDependencies) {

    fun create(channelId: String, mode: SyncMode): ChannelMessageSource = with(dependencies) {
        when (mode) {
            SyncMode.AGGRESSIVE ->
                BackwardChannelSync(messageDaoWrapper, coyoApiInterface, dispatcher, channelId)
            SyncMode.HESITANT ->
                ChannelMessagesMediator(messageDaoWrapper, coyoApiInterface, dispatcher, channelId)
        }
    }

    fun forwardFetcher(channelId: String): ChannelMessageSource = with(dependencies) {
        ForwardChannelSync(messageDaoWrapper, coyoApiInterface, dispatcher, channelId)
    }
}
