package app.blog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.membership.FileSharingManager
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentWithPreview
import image2.ImageLoader
import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentImageBinding as AttachmentRowBinding

/**
 * Binds one attachment row. It hands the preview view its collaborators and loads the preview
 * image when there is a URL. Taps are wired to the open-image handler, and every item must be an
 * Attachment.
 */
class AttachmentViewHolder(
    private val binding: AttachmentRowBinding,
    private val imageLoader: ImageLoader,
    private val fileTransferManager: AttachmentRepository,
    private val fileSharingManager: FileSharingManager,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: CapabilityManager,
    private val openImageHandler: ResultListener
) : BaseViewHolder(binding.root) {
    override fun bind(item: Any) {
        // Any other item type throws ClassCastException.
        val attachment = item as Attachment
        binding.attachmentPreview.apply {
            setFileTransferManagerAttachment(fileTransferManager)
            setFileSharingManagerAttachment(fileSharingManager)
            setLifecycleOwnerAttachment(lifecycleOwner)
            setPreviewManagerAttachment(previewManager)
            setMOpenImageHandler(openImageHandler)
            val previewUrl = attachment.previewUrl
            if (previewUrl != null) {
                // The preview loads whether or not the attachment can be previewed. Only the click
                // handler and the image's visibility depend on canPreview.
                if (attachment.canPreview()) {
                    // A null title is passed as an empty string.
                    itemBinding.previewImage.setOnClickListener { openImageHandler.onResult(previewUrl, attachment.title.orEmpty()) }
                    this.loadPreview(previewUrl, imageLoader)
                } else {
                    this.loadPreview(previewUrl, imageLoader)
                }
                itemBinding.previewImage.visibility = (if (attachment.canPreview()) View.VISIBLE else View.GONE)
            }
            // Set even when there is no preview URL; a tap then does nothing.
            itemBinding.removeButton.setOnClickListener { attachment.previewUrl?.let { mOpenImageHandler.onResult(it, attachment.title.orEmpty()) } }
        }
    }
}
