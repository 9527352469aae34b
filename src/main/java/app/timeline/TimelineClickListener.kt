/*
 * Routes a click on a timeline row by kind. Kind 0 opens the item and kind 1 opens its details,
 * both through the holder's listener cast to TimelineFragment. Any other kind marks the item as
 * read, and a null item makes every branch do nothing.
 */
package app.timeline

import android.view.View
import app.prefs.TimelineUIListItem
import timeline.TimelineFragment

class TimelineClickListener(
    val item: TimelineUIListItem?,
    val holder: PageTimelineItemViewHolder,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewHolder = holder
        val item = item
        when (kind) {
            0 -> item?.let {
                val timelineFragment = viewHolder.onClickTimelineItem as TimelineFragment
                timelineFragment.openTimelineItem(it)
            }
            1 -> item?.let {
                val timelineFragment = viewHolder.onClickTimelineItem as TimelineFragment
                timelineFragment.navigator.openTimelineDetails(it.timelineItem.id)
            }
            else -> item?.let {
                viewHolder.onClickMarkAsReadHeader.onMarkAsReadClicked(it)
            }
        }

    }
}
