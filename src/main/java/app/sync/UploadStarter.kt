/*
 * Starts an upload for a file once per upload id, registering the job with the manager and
 * publishing the job map before the work begins.
 */
package app.sync

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal class UploadStarter(private val uploader: UploadManager, private val request: PreviewRepository, private val upload: FileUpload, private val fileId: String) {

    /**
     * Locking the uploader keeps check and registration together; a known id gets an already
     * completed deferred, and await runs after the lock is released.
     */
    suspend operator fun invoke(): Any? = synchronized(uploader) {
        if (uploader.uploadJobs.containsKey(upload.id)) {
            CompletableDeferred<Any?>(Unit)
        } else {
            // The lazy start lets the job be registered and posted before the upload body runs.
            uploader.async(
                start = CoroutineStart.LAZY
            ) {
                uploader.upload(
                    request = request,
                    upload = upload,
                    fileId = fileId
                )
            }.apply {
                UploadJob(upload, this).also {
                    uploader.uploadJobs[upload.id] = it
                    uploader.uploadStates.post(uploader.uploadJobs)
                }
                start()
            }
        }
    }.await()
}
