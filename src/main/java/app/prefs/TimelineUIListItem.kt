/*
 * Wraps a timeline item and its mentions as a list entry, keyed by the timeline item's id.
 */
package app.prefs

import app.chat.model.TimelineItem
import evtaria.ui.ListItem

data class TimelineUIListItem(
    val timelineItem: TimelineItem,
    var mentions: List<Any>?,
) : ListItem() {
    override fun getId(): Any? = timelineItem.id
}
