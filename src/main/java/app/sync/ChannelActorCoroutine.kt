package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ActorScope
import queue.QueueItem

internal suspend fun ChannelSyncUploader.runActor(channel: ActorScope<QueueItem>) {
    for (item in channel.channel) {
        try {
            processItem(item)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        }
    }
}
