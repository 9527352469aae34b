/*
 * Uploads one file task with retries, reports failures to the queue's error handler, and always
 * removes the task from the tracked upload jobs.
 */
package app.sync

import app.chat.model.FileUpload
import java.util.concurrent.CancellationException

public class SyncTaskJob(public val syncQueue: UploadManager, public val task: FileUpload) {
    public suspend fun run() {
        try {
            withRetry { syncQueue.uploadChannelTask(task) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            syncQueue.errorHandler.handle(t)
        } finally {
            removeUploadJob()
        }
    }

    private fun removeUploadJob() {
        syncQueue.uploadJobs.remove(task.id)
        // The whole job map is posted again so observers see the removal.
        syncQueue.uploadStates.postValue(syncQueue.uploadJobs)
    }
}
