package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.blog.ResultListener
import app.membership.FileSharingManager
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import com.quaranix.messenger.android.databinding.ViewAttachmentWithPreviewBinding
import image2.ImageLoader

/**
 * An attached picture shown by its preview image, with a button that opens it; a tap goes to the
 * open-image handler ([setMOpenImageHandler]) with the file's address and name. The screen hands
 * it the services it works with before a picture is bound.
 */
class AttachmentWithPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val itemBinding: ViewAttachmentWithPreviewBinding =
        ViewAttachmentWithPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var mOpenImageHandler: ResultListener
        private set

    /** The services of the screen this picture is shown on, once handed over. */
    var attachmentRepository: AttachmentRepository? = null
        private set
    var sharingManager: FileSharingManager? = null
        private set
    var screenLifecycleOwner: LifecycleOwner? = null
        private set
    var capabilityManager: CapabilityManager? = null
        private set

    fun setFileTransferManagerAttachment(manager: AttachmentRepository) {
        attachmentRepository = manager
    }

    fun setFileSharingManagerAttachment(manager: FileSharingManager) {
        sharingManager = manager
    }

    fun setLifecycleOwnerAttachment(owner: LifecycleOwner) {
        screenLifecycleOwner = owner
    }

    fun setPreviewManagerAttachment(manager: CapabilityManager) {
        capabilityManager = manager
    }

    fun setMOpenImageHandler(handler: ResultListener) {
        mOpenImageHandler = handler
    }

    /** Shows the preview image at [url] (a server path or an address). */
    fun loadPreview(url: String, imageLoader: ImageLoader) {
        imageLoader.loadFormattedUrl(url).into(itemBinding.previewImage)
    }
}
