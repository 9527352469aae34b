/*
 * Displays one attachment in a chat row: setting the attachment picks an icon from its resolved
 * MIME type and fills the details view, and setting the transfer status forwards it to the same
 * details view.
 */
package app.views.bind

import android.content.Context
import android.util.AttributeSet
import app.helpers.getAttachmentIcon
import app.sync.SocketEvent
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.databinding.AttachmentBinding
import image2.ImageLoader
import mime.MimeTypes

class AttachmentView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    onClick: (Any) -> Unit,
    onMoreOptions: (Any) -> Unit,
    imageLoader: ImageLoader
) : ChatItemView(
    context,
    attrs,
    onClick,
    onMoreOptions,
    imageLoader
) {

    lateinit var binding: AttachmentBinding

    // Both setters write through binding, so binding must be assigned first; a null value throws
    // before the field changes.
    var attachment: Attachment? = null
        set(value) {
            binding.attachmentIcon.let {
                val mimeType = MimeTypes.resolve(value!!.contentType)
                it.setImageResource(mimeType.getAttachmentIcon(isQuoteAttachment = false))
            }
            binding.attachmentDetails.setAttachment(value!!)
            field = value
        }

    var fileTransferStatus: SocketEvent? = null
        set(value) {
            binding.attachmentDetails.setFileTransferStatus(value!!)
            field = value
        }

}
