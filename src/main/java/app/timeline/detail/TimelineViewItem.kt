package app.timeline.detail

import app.chat.model.Contact
import app.chat.model.TimelineEntry

/**
 * What a timeline detail screen renders: the [entry] (null while it is not loaded), the rows
 * built for it ([items]: its content rows, then its comments) and the contacts @mentioned in its
 * text, whose names become links.
 */
data class TimelineViewItem(
    val entry: TimelineEntry?,
    val items: List<Any> = emptyList(),
    val mentions: List<Contact>? = null,
)
