/*
 * Keeps FileDetails rows in items and binds each one to a FileViewHolder built from an inflated
 * item-file layout, handing the adapter's navigator to every holder. Binding attaches a kind-0
 * ActionClickListener, so a tap opens that file's details, and then fills in the icon, name,
 * author and date.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.AppNavigator
import com.quaranix.messenger.android.databinding.ItemFileBinding
import app.files.FileTypes
import app.format.FormatUtils
import app.helpers.AppHelpers
import c9.a1_2
import c9.y1_2
import com.quaranix.messenger.android.io.persistence.data.FileDetails

class FileListAdapter(val navigator: AppNavigator) :
    a1_2() {
    val items = ArrayList<FileDetails>()
    override fun c(): Int = items.size

    /**
     * Derived from the id's hashCode, so equal ids always give equal values.
     */
    override fun d(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    override fun n(holder: y1_2, position: Int) {
        // The cast holds only for holders made by o, which always builds a FileViewHolder.
        val viewHolder = holder as FileViewHolder
        with(viewHolder) {
            val item = items[position]
            with(binding) {
                fileItem.setOnClickListener(
                    ActionClickListener(
                        0,
                        viewHolder,
                        item
                    )
                )
                fileIcon.setImageResource(
                    AppHelpers.getAttachmentIcon(
                        FileTypes.fromFileName(item.displayName),
                        false
                    )
                )
                fileName.text = item.displayName
                // A null author hides the author view. The text is still assigned, so a recycled
                // row does not keep a previous author.
                fileAuthor.visibility = if (item.authorName == null) View.GONE else View.VISIBLE
                fileAuthor.text = item.authorName
                fileDate.text = FormatUtils.formatDate(item.modified, root.resources)
            }
        }
    }

    override fun o(parent: RecyclerView, viewType: Int): y1_2 {
        return FileViewHolder(
            ItemFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            navigator
        )
    }

    init {
        w(true)
    }

}
