package app.timeline

import app.prefs.TimelineUIListItem

/** Told when the like of a timeline row is tapped. */
interface OnLikeTimelineItem {
    fun onLikeRequested(timelineItem: TimelineUIListItem)
}
