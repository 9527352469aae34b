package app.views.bind

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.sync.SocketEvent
import app.sync.UploadState
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * The text beside an attachment's icon: the file's name, and below it its size, or the failure
 * message while its transfer has failed.
 */
class AttachmentDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val detailsView = TextView(context)
    private var sizeText: String = ""

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(detailsView)
    }

    fun setAttachment(attachment: Attachment) {
        nameView.text = attachment.title.orEmpty()
        sizeText = attachment.length?.let { Formatter.formatShortFileSize(context, it) }.orEmpty()
        detailsView.text = sizeText
    }

    fun setFileTransferStatus(status: SocketEvent) {
        detailsView.text = if (status is UploadState.Failed) status.message else sizeText
    }
}
