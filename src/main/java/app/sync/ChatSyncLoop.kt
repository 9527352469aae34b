/*
 * Runs one channel sync pass only when the messaging flag is active: it marks contacts as syncing,
 * reads the coordinator's channel until it closes, gathers channel ids into a set, and hands only
 * the ids the resolver knows to owner.startSync.
 */
package app.sync

import java.util.concurrent.CancellationException

internal class ChatSyncLoop(private val owner: ChannelSyncManager) {
    suspend operator fun invoke() {
        if ("USE_MESSAGING" !in owner.settings.activeFlags()) return

        try {
            owner.contactsSyncing.postValue(true)

            val allChannels = owner.syncCoordinator.startSync(owner.job)

            val activeChannels = mutableSetOf<String>()
            for (newChannels in allChannels) {
                (newChannels as List<ChannelEntry>).mapTo(ArrayList()) {
                    it.id
                }.let {
                    activeChannels += it
                }
            }

            // only ids that resolve to a known channel are synced
            owner.startSync(activeChannels
                .filter { owner.channelResolver.resolve(it) != ActiveChannel.none() }
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's coroutine stops; any other failure only
            // reaches the error handler, and the finally block still clears the syncing flag.
            when (e) {
                is CancellationException -> throw e
                else -> owner.errorHandler.handle(e)
            }
        } finally {
            owner.contactsSyncing.postValue(false)
        }
    }
}
