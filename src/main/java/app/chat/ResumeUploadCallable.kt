package app.chat

import app.chat.model.FileUpload
import com.quaranix.messenger.android.io.model.UploadState
import java.util.concurrent.Callable

/**
 * A database callable of [owner] for [upload]; [kind] 0 puts the upload back to WAITING, so that
 * it is copied and sent again, and returns the stored copy.
 */
class ResumeUploadCallable(
    private val owner: UploadRepository,
    private val upload: FileUpload,
    private val kind: Int
) : Callable<FileUpload> {

    override fun call(): FileUpload = when (kind) {
        0 -> owner.updateUploadState(upload, UploadState.WAITING)
        else -> throw IllegalArgumentException("No callable of kind $kind")
    }
}
