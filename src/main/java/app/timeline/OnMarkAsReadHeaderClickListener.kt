package app.timeline

import androidx.recyclerview.widget.RecyclerView
import app.prefs.TimelineUIListItem

/** Told when the "mark as read" header of a pinned or shared timeline item is tapped. */
interface OnMarkAsReadHeaderClickListener {
    /** The header of [item] in the row [holder] was tapped. */
    fun onClick(item: TimelineUIListItem, holder: RecyclerView.ViewHolder)

    /** [item] is to be marked as read. */
    fun onMarkAsReadClicked(item: TimelineUIListItem)

    /** The header of [item] was tapped (nothing happens for a row without item). */
    operator fun invoke(item: TimelineUIListItem?) {
        item?.let { onMarkAsReadClicked(it) }
    }
}
