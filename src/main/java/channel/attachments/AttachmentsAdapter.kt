/*
 * Pages channel attachments into a RecyclerView using two kinds of row. getItemViewType returns 1
 * for image MIME types and 2 for everything else. onCreateViewHolder builds an image holder backed
 * by the Coil loader for 1 and a file holder for any other value. onBindViewHolder then picks its
 * work by the holder's class, and the pages are diffed by a shared ItemDiffCallback.
 */
package channel.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import coil.ImageLoader as CoilImageLoader
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.databinding.ItemAttachmentBinding
import com.quaranix.messenger.android.databinding.ItemImageAttachmentBinding
import app.analytics.UrlResolver
import app.views.bind.MimeTypeUtils
import app.ui.actions.ItemDiffCallback

class AttachmentsAdapter(
    val imageLoader: CoilImageLoader,
    val imageUrlFormatter: UrlResolver,
    val onClickPhotoGallery: ChannelAttachmentsActivity
) : PagedListAdapter<Attachment, BaseViewHolder>(DIFF_CALLBACK) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(2) as DiffUtil.ItemCallback<Attachment>
    }

    override fun getItemViewType(position: Int): Int {
        // getItem can return null for a placeholder that is not loaded yet, and in that case
        // isImage receives a null MIME type.
        val item = getItem(position)
        return if (MimeTypeUtils.isImage(item?.mimeType)) 1 else 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // For a null item the holder is left as it was last bound.
        if (holder is FileViewHolder) {
            getItem(position)?.let {
                holder.binding.attachmentView.attachment = it
            }

        } else if (holder is ImageAttachmentViewHolder) {
            // Image holders receive attachment.imageSource() rather than the attachment itself.
            getItem(position)?.let { attachment ->
                holder.bind(attachment.imageSource())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {

            1 -> {
                val binding = ItemImageAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The image holder gets this adapter as well as the Coil loader.
                ImageAttachmentViewHolder(this, binding, imageLoader)
            }

            else -> {
                val binding =
                    ItemAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Type 2, and any type other than 1, becomes a file row.
                FileViewHolder(binding)
            }
        }
    }
}
