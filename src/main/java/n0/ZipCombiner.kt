package n0

import app.channel.ui.MessageWithUploads
import app.chat.UploadRepository
import app.chat.model.AttachmentFileUpload
import io.reactivex.rxjava3.functions.Function3

/**
 * Combines the results of three zipped database steps; [kind] selects what follows them.
 * 10: the attachment of an upload was unlinked and deleted; the upload [second] (an id) is
 * removed too, and the message [first] comes back without it.
 */
class ZipCombiner(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : Function3<Any, Any, Any, Any> {

    override fun apply(a: Any, b: Any, c: Any): Any = when (kind) {
        10 -> {
            val message = first as MessageWithUploads
            val uploadId = second as String
            (third as UploadRepository).deleteUpload(uploadId)
            MessageWithUploads(
                message.message,
                message.uploads.filterNot { (it as? AttachmentFileUpload)?.fileUpload?.id == uploadId }
            )
        }
        else -> throw IllegalArgumentException("No combiner of kind $kind")
    }
}
