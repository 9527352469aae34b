package app.time

import java.text.DateFormat
import java.util.Locale
import org.joda.time.DateTime

/** Formats the times that the chat shows. */
class TimeRenderer {

    /** The day of [dateTime] as the device's locale writes a date (e.g. "Dec 14, 2026"). */
    fun formatDay(dateTime: DateTime): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(dateTime.toDate())
}
