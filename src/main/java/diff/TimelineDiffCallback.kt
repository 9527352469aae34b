package diff

import androidx.recyclerview.widget.DiffUtil
import app.prefs.TimelineUIListItem

/** Timeline rows are the same row when their items have the same id, unchanged when equal. */
class TimelineDiffCallback : DiffUtil.ItemCallback<TimelineUIListItem>() {
    override fun areItemsTheSame(oldItem: TimelineUIListItem, newItem: TimelineUIListItem): Boolean =
        oldItem.timelineItem.id == newItem.timelineItem.id

    override fun areContentsTheSame(oldItem: TimelineUIListItem, newItem: TimelineUIListItem): Boolean =
        oldItem == newItem
}
