package channel.attachments

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ItemAttachmentBinding

/** A row of a chat's shared files that are not images: the attachment view with its file. */
class FileViewHolder(val binding: ItemAttachmentBinding) : RecyclerView.ViewHolder(binding.root)
