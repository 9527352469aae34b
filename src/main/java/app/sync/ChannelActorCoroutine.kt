/*
 * Runs an actor's loop, handling queued uploads one at a time until its channel closes.
 */
package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ActorScope
import app.chat.model.FileUpload as QueueItem

internal suspend fun UploadManager.runActor(channel: ActorScope<QueueItem>) {
    for (item in channel.channel) {
        try {
            processItem(item)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the actor stops the loop instead of being reported as an
            // item error.
            throw e
        } catch (e: Throwable) {
            errorHandler.handle(e)
        }
    }
}
