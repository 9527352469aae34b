/*
 * Binds the page directory into a paged list, one row per page: the display name (else the name),
 * a description hidden when blank, initials over an avatar tinted with the page's colour, and a
 * tap handed to the listener. Rows not loaded yet arrive as null items and are bound blank. DIFF
 * matches rows by page id and redraws only the pages whose fields changed.
 */
package evtaria.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.AdapterItemPageBinding
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * A list of the page directory, page by page: avatar colour and initials, name and description;
 * a tap goes to [listener].
 */
class Adapter(private val listener: ItemClickListener) : PagedListAdapter<Page, Adapter.PageRow>(DIFF) {

    class PageRow(val binding: AdapterItemPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageRow =
        PageRow(AdapterItemPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageRow, position: Int) {
        val binding = holder.binding
        val page = getItem(position)
        /**
         * A null item is a placeholder; the row's name, description and tap are cleared so that a
         * recycled row neither shows nor opens the page it held before.
         */
        if (page == null) {
            binding.nameText.text = ""
            binding.descriptionText.visibility = View.GONE
            binding.root.setOnClickListener(null)
            return
        }
        binding.nameText.text = page.displayName ?: page.name.orEmpty()
        binding.descriptionText.text = page.description.orEmpty()
        binding.descriptionText.visibility = if (page.description.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.initialsText.text = page.displayNameInitials.orEmpty()
        binding.avatarImage.setBackgroundColor(parseColor(page.color))
        binding.root.setOnClickListener { listener.onPageClicked(page) }
    }

    /**
     * A missing colour takes the fallback colour; a string that Color.parseColor rejects throws
     * IllegalArgumentException and also gets the fallback.
     */
    private fun parseColor(color: String?): Int = try {
        android.graphics.Color.parseColor(color ?: "#FFB4BDC9")
    } catch (e: IllegalArgumentException) {
        0xFFB4BDC9.toInt()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Page>() {
            override fun areItemsTheSame(oldItem: Page, newItem: Page): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Page, newItem: Page): Boolean = oldItem == newItem
        }
    }
}
