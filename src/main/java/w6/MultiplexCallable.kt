package w6

import app.chat.UploadRepository
import app.chat.model.AttachmentFileUpload
import java.util.concurrent.Callable

/**
 * One class serves several database callables of the upload repository; [kind] selects the work
 * done on [owner] with [argument]:
 * 4 removes upload [argument] (its `file_upload` row and its channel link) and returns the number
 * of rows removed; 5 stores the [AttachmentFileUpload] [argument] (the file upload, then its
 * channel link) and returns it.
 */
class MultiplexCallable(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any?
) : Callable<Any> {

    override fun call(): Any = when (kind) {
        4 -> (owner as UploadRepository).deleteUpload(argument as String)
        5 -> (owner as UploadRepository).storeUpload(argument as AttachmentFileUpload)
        else -> throw IllegalArgumentException("No callable of kind $kind")
    }
}
