package app.sync

import app.chat.model.Attachment2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Binds an upload job with its deferred task
 */
data class UploadJob(
    val fileUpload: Attachment2,
    val deferred: Deferred<Unit>
) {
    var uploadTask: UploadJobState? = null

    companion object {
        /**
         * Placeholder whose deferred is already completed, so awaiting it returns at once.
         */
        val EMPTY = UploadJob(
            Attachment2.EMPTY,
            CompletableDeferred(Unit)
        )
    }
}
