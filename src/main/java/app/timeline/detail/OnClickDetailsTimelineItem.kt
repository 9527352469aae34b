package app.timeline.detail

/** The detail screen, told when the card of a shared item (a wiki article) is tapped. */
interface OnClickDetailsTimelineItem {
    fun onTimelineItemClick(timelineItem: TimelineViewItem)
}
