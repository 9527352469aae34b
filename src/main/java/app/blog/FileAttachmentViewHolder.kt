package app.blog

import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentDocBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * A file attached to a comment that is not shown as a picture: its name, which opens it (its
 * download address and name go to [openFileHandler]).
 */
class FileAttachmentViewHolder(
    private val binding: AdapterItemCommentAttachmentDocBinding,
    private val openFileHandler: ResultListener,
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val attachment = item as Attachment
        binding.attachmentDocs.show(attachment) { file ->
            file.downloadUrl?.let { openFileHandler.onResult(it, file.title.orEmpty()) }
        }
    }
}
