package app.sync

import app.chat.model.FileUpload
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Binds an upload job with its deferred task
 */
data class UploadJob(
    val fileUpload: FileUpload,
    val deferred: Deferred<Unit>
) {
    var uploadTask: UploadJobState? = null

    /** A job for [attachment] whose upload body [uploadTask] may not exist yet. */
    constructor(attachment: FileUpload, deferred: Deferred<Unit>, uploadTask: UploadJobState?) :
        this(attachment, deferred) {
        this.uploadTask = uploadTask
    }

    companion object {
        /**
         * Placeholder whose deferred is already completed, so awaiting it returns at once.
         */
        val EMPTY = UploadJob(
            FileUpload.DEFAULT,
            CompletableDeferred(Unit)
        )
    }
}
