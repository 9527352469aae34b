/*
 * A PagedListAdapter over a list of mixed types. Each bind checks the runtime type of the item at
 * its position: a Page or a Community fills the same row layout and click target, and anything
 * else (the null of a placeholder not yet loaded) empties the row. The diff callback also branches
 * on type, so an item only matches an item of its own kind.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.community.CommunityClickListener
import com.quaranix.messenger.android.databinding.AdapterItemSearchResultBinding
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import evtaria.ui.PageClickListener
import image2.ImageLoader

/**
 * The results of a page or community search, page by page: each row shows the avatar, the name
 * and the description; a tap goes to [pageClickListener] or [communityClickListener].
 */
class SearchResultsAdapter(
    private val fragment: SearchFragment,
    private val imageLoader: ImageLoader,
    private val pageClickListener: PageClickListener,
    private val communityClickListener: CommunityClickListener
) : PagedListAdapter<Any, SearchResultsAdapter.ResultRow>(DIFF) {

    /**
     * Holds the inflated row binding, so each bind reaches the views without looking them up.
     */
    class ResultRow(val binding: AdapterItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row is inflated with parent for its layout params but is not attached, which
     * RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultRow =
        ResultRow(AdapterItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ResultRow, position: Int) {
        val binding = holder.binding
        /**
         * Rows are recycled, so every branch sets the texts and the click listener again;
         * otherwise a row would keep the values of the item it showed before.
         */
        when (val item = getItem(position)) {
            is Page -> {
                // The elvis operator only catches null, so a displayName of "" shows as an empty
                // title and does not fall back to name.
                binding.titleText.text = item.displayName ?: item.name.orEmpty()
                binding.subtitleText.text = item.description.orEmpty()
                imageLoader.showAvatar(item.imageUrls.avatar, item.color, item.displayNameInitials.orEmpty(), binding.avatarImage, binding.initialsText)
                binding.root.setOnClickListener { pageClickListener.onPageClick(item) }
            }
            is Community -> {
                binding.titleText.text = item.displayName ?: item.name.orEmpty()
                binding.subtitleText.text = item.description.orEmpty()
                imageLoader.showAvatar(item.imageUrls.avatar, item.color, item.displayNameInitials.orEmpty(), binding.avatarImage, binding.initialsText)
                binding.root.setOnClickListener { communityClickListener.onCommunityClick(item) }
            }
            else -> {
                // A placeholder row while its page loads.
                binding.titleText.text = ""
                binding.subtitleText.text = ""
                // A null listener keeps a placeholder row from passing on a tap meant for the item
                // that row showed before.
                binding.root.setOnClickListener(null)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Items are the same only when both are the same kind and share an id, so a Page and a
            // Community with equal ids are never taken for one another.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is Page && newItem is Page -> oldItem.id == newItem.id
                oldItem is Community && newItem is Community -> oldItem.id == newItem.id
                else -> false
            }

            // The contents are compared with equals on the items themselves; where that is
            // identity, each newly loaded object counts as changed and its row is bound again.
            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
