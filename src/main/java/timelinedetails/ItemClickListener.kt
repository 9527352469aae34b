package timelinedetails

import app.prefs.TimelineUIListItem

/** The timeline detail screen, told when an action of its social bar changed the item. */
interface ItemClickListener {
    fun onTimelineItemAction(timelineItem: TimelineUIListItem)
}
