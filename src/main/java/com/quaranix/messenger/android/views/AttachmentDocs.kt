package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.membership.FileSharingManager
import app.persistence.dao.AttachmentDao
import app.sync.AttachmentRepository
import app.views.bind.InjectableLinearView

/**
 * A list of an item's attached documents; its dependencies come from the app component when it
 * is built (variant 0 of [InjectableLinearView]).
 */
class AttachmentDocs(context: Context, attrs: AttributeSet?) :
    InjectableLinearView(context, attrs, 0, 0, 0) {

    lateinit var attachmentRepository: AttachmentRepository

    lateinit var fileTransferService: FileSharingManager

    lateinit var attachmentDao: AttachmentDao

    private val nameView = TextView(context).also {
        it.setPadding(0, PADDING, 0, PADDING)
        addView(it)
    }

    /** Shows [attachment] by its name; a tap hands it to [onOpen]. */
    fun show(attachment: Attachment, onOpen: (Attachment) -> Unit) {
        nameView.text = attachment.title
        setOnClickListener { onOpen(attachment) }
    }

    private companion object {
        const val PADDING = 12
    }
}
