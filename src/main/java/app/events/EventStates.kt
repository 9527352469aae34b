package app.events

import app.chat.model.AttachmentItem
import com.quaranix.messenger.android.io.model.EventStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The event's end (its start when it has none), or null when neither can be read. */
private fun AttachmentItem.endTime(): Date? = parseEventDate(endDate ?: startDate)

internal fun parseEventDate(value: String?): Date? {
    if (value.isNullOrBlank()) return null
    for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")) {
        try {
            return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)
        } catch (e: ParseException) {
            // try the next pattern
        }
    }
    return value.toLongOrNull()?.let { Date(it) }
}

/** Whether the event has ended. */
fun AttachmentItem.isOver(): Boolean = endTime()?.before(Date()) ?: false

/** Whether every seat of a limited event is taken (the user's own seat aside). */
fun AttachmentItem.isFullyBooked(): Boolean {
    val limit = limitedParticipants ?: return false
    return limit > 0 && (attendingCount ?: 0) >= limit && status != EventStatus.ATTENDING
}

/** Whether the reply button is hidden: an event that is over takes no answers. */
fun AttachmentItem.isReplyHidden(): Boolean = isOver()
