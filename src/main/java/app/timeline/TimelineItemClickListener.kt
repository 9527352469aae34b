package app.timeline

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.TimelineItem

/** The timeline list's screen: told when a row is tapped, when the list is set up and when a story post is chosen. */
interface TimelineItemClickListener {
    /** The row of [item] (its [view]) was tapped. */
    fun onClickTimelineItem(item: TimelineItem?, view: View)

    /** The list has been set up again (e.g. its tab was shown): it goes back to its top. */
    fun onInit()

    /** A post of a story was chosen: it is loaded and shown. */
    fun onPostOpened(postId: String)

    /** The row [holder] was tapped: its item opens (nothing happens for a row without item). */
    operator fun invoke(holder: RecyclerView.ViewHolder) {
        (holder as? TimelineViewHolder)?.uiListItem?.timelineItem?.let { onClickTimelineItem(it, holder.itemView) }
    }
}
