/*
 * Shows a folder's paged FileItem rows, one DocumentItemBinding per holder. Binding fills the
 * title, icon and author for a loaded item, or clears the row for a placeholder. Taps on the row
 * and on its more button both reach the FileClickListener, which tells them apart by
 * forMoreOption. In section mode, rows get side margins and a top, middle or bottom background by
 * position.
 */
package app.documents

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx
import app.helpers.getAttachmentIcon
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.DocumentItemBinding

class DocumentsAdapter(
    private val onClickFile: FileClickListener,
    private val isInSection: Boolean,
    private val isSelectable : Boolean,
) : PagedListAdapter<FileItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    init {
        // Stable ids stay off, so RecyclerView does not use the ids from getItemId to track rows.
        setHasStableIds(false)
    }

    override fun getItemId(position: Int): Long {
        // Hash of the file id widened to Long; a placeholder or an item without details gives 0.
        return getItem(position)?.details?.id?.hashCode()?.toLong() ?: 0L
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position : Int) {
        val viewHolder = holder as DocumentsViewHolder
        val fileItem = getItem(position)
        // Both flags only pick the section background; with a single item, position 0 is both
        // first and last, and the first branch gives it the top background.
        val alreadyFirstItem = position == 0
        val alreadyLastItem = position == itemCount-1
        // Null items are paging placeholders; the recycled holder is cleared so it shows nothing.
        if (fileItem?.details == null) {
            with(viewHolder.binding) {
                titleText.text = null
                iconView.setImageDrawable(null)
                rowView.setOnClickListener(null)
                moreButton.setOnClickListener(null)
                authorView.text = null
                authorView.visibility = View.GONE
            }
        }
        fileItem?.details?.let { item ->
            with(viewHolder.binding) {
                titleText.text = item.name
                val attachmentType = AttachmentType.fromFileName(item.name)
                val iconResId: Int = attachmentType.getAttachmentIcon(false)
                // A folder flag of null or false counts as a file, whose icon comes from the
                // attachment type derived from its name.
                iconView.setImageResource(if (item.folder == true) R.drawable.ic_folder else iconResId)
                rowView.setOnClickListener { onClickFile.onFileClicked(viewHolder, item, forMoreOption = false) }
                // Every holder is made by onCreateViewHolder with the adapter's section flag, so
                // the margins set here never need undoing when a row is reused.
                if (viewHolder.isInSection) {
                    val lp = rowView.layoutParams
                    (lp as RelativeLayout.LayoutParams).apply {
                        marginStart = dpToPx(root.context, 16)
                        marginEnd =  dpToPx(root.context, 16)
                    }
                    rowView.layoutParams = lp
                    when{
                        alreadyFirstItem ->{
                            rowView.background = ContextCompat.getDrawable(root.context, R.drawable.section_item_top_background)
                        }
                        alreadyLastItem -> {
                            rowView.background = ContextCompat.getDrawable(root.context, R.drawable.section_item_bottom_background)

                        }else -> {
                            rowView.background = ColorDrawable(Color.WHITE)
                        }
                    }
                }

                with(authorView) {
                    text = item.authorName
                    // The author shows only when there is a name and the adapter was built
                    // selectable; otherwise it is hidden, so a reused row keeps no old author.
                    visibility = if (item.authorName != null && viewHolder.isSelectable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                moreButton.setOnClickListener { onClickFile.onFileClicked(viewHolder, item, forMoreOption = true) }
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DocumentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocumentsViewHolder(binding , onClickFile , isInSection, isSelectable)
    }

    companion object {

        /**
         * One callback is shared by all adapters; rows match by file id and are redrawn when the
         * items are unequal.
         */
        private val DIFF_CALLBACK = DocumentsDiffCallback()
    }
}
