/*
 * Shows a list of attachments in a RecyclerView, choosing one of two row layouts for each
 * attachment. getItemViewType returns 1 for an attachment that can be previewed and has a preview
 * URL, and 2 otherwise. onCreateViewHolder turns type 1 into an image holder that gets the loader,
 * repositories, lifecycle owner and open handler. It turns type 2 into a document holder that gets
 * only the open handler. Binding hands each holder its entry from items, which also drives the
 * count and the item ids.
 */
package app.blog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.base2.FeatureFlags
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentImageBinding as AttachmentItemBinding
import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentDocBinding as FileAttachmentItemBinding
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.membership.FileSharingManager
import image2.ImageLoader

class AttachmentAdapter(
    private val imageLoader: ImageLoader,
    private val fileTransferManager: AttachmentRepository,
    private val fileSharingManager: FileSharingManager,
    private val lifecycleOwner: LifecycleOwner,
    private val previewManager: CapabilityManager,
    private val openImageHandler: ResultListener,
    featureManager: FeatureFlags
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items = listOf<Attachment>()

    init {
        setHasStableIds(true) //  This enables stable item IDs
    }

    override fun getItemCount(): Int = items.size

    /**
     * Equal attachment ids give equal item ids, which the stable-id setting in init relies on.
     */
    override fun getItemId(i: Int): Long {
        return items[i].id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val attachment = items[position]
        // Both checks must pass for type 1: an attachment that can be previewed but has a null
        // preview URL gets 2.
        return if (attachment.canPreview() && attachment.previewUrl != null) 1 else 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val binding = AttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AttachmentViewHolder(
                    binding,
                    imageLoader,
                    fileTransferManager,
                    fileSharingManager,
                    lifecycleOwner,
                    previewManager,
                    openImageHandler
                )
            }

            2 -> {
                val binding = FileAttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FileAttachmentViewHolder(binding, openImageHandler)
            }

            else -> {
                // Reached only for a type other than 1 or 2, which getItemViewType never returns.
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }


}
