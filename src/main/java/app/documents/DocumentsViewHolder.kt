package app.documents

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.DocumentItemBinding

/**
 * A file row of a documents app folder; [isInSection] rows are inset with rounded section ends,
 * [isSelectable] rows show the author.
 */
class DocumentsViewHolder(
    val binding: DocumentItemBinding,
    val onClickFile: FileClickListener,
    val isInSection: Boolean,
    val isSelectable: Boolean
) : RecyclerView.ViewHolder(binding.root)
