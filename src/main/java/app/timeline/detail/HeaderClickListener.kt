/*
 * Handles a click on the timeline header, with the action set by the order of the constructor
 * arguments. The fragment then the item gives mode 0, which marks the item as read. The item then
 * the fragment gives mode 1, which reports the item's author.
 */
package app.timeline.detail

import android.view.View
import app.prefs.TimelineUIListItem

class HeaderClickListener private constructor(
        private val mode: Int,
        private val listener: TimelineBaseFragment,
        private val item: TimelineViewItem
) : View.OnClickListener {

    constructor(
            listener: TimelineBaseFragment,
            item: TimelineViewItem
    ) : this(0, listener, item)

    constructor(
            item: TimelineViewItem,
            listener: TimelineBaseFragment
    ) : this(1, listener, item)

    override fun onClick(it: View) {
        when (mode) {
            // Both modes need item.entry to be non-null, and mode 1 also needs an author;
            // otherwise the `!!` throws.
            0 -> listener.onClickMarkAsReadHeader.onMarkAsReadClicked(
                TimelineUIListItem(item.entry!!.item, emptyList())
            )
            else -> {
                val sender = item.entry!!.item.author!!
                listener.onClickTimelineItemAuthor.onSenderSelected(sender)
            }
        }
    }
}
