package wc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ItemSavedBookmarkBinding
import com.quaranix.messenger.android.feature.bookmark.BookmarkItem
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity

/**
 * The saved bookmarks, one row each; a bookmark whose removal is still being sent shows dimmed.
 */
class BookmarkAdapter(private val activity: SavedBookmarkActivity) :
    PagedListAdapter<BookmarkItem, BookmarkAdapter.BookmarkViewHolder>(BookmarkDiff) {

    class BookmarkViewHolder(val binding: ItemSavedBookmarkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder =
        BookmarkViewHolder(ItemSavedBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val row = getItem(position) ?: return
        // The saved item's text; a target that could not be read shows the bookmark's id.
        holder.binding.bookmarkTitle.text = row.bookmark.title ?: row.bookmark.id
        holder.binding.bookmarkSender.visibility = View.GONE
        // A saved timeline item opens its details.
        holder.binding.root.setOnClickListener {
            val targetId = row.bookmark.targetId
            if (row.bookmark.targetType == "timeline-item" && targetId != null) activity.navigator.openTimelinePost(targetId)
        }
        holder.binding.root.alpha = if (row.isPending) 0.5f else 1f
    }

    private object BookmarkDiff : DiffUtil.ItemCallback<BookmarkItem>() {
        override fun areItemsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem) = oldItem.bookmark.id == newItem.bookmark.id
        override fun areContentsTheSame(oldItem: BookmarkItem, newItem: BookmarkItem) = oldItem == newItem
    }
}
