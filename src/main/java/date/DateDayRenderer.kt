package date

import android.content.Context
import android.text.format.DateFormat
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Formats the time of a chat row: [timeFormatter] for today's messages (hours and minutes in the
 * device's 12/24 hour setting), [dateFormatter] for older ones (the short date of the locale).
 */
class DateDayRenderer(context: Context) {

    val timeFormatter = Formatter(DateTimeFormat.forPattern(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a"))

    val dateFormatter = Formatter(DateTimeFormat.shortDate())

    class Formatter(private val formatter: DateTimeFormatter) {
        fun format(time: DateTime): String = formatter.print(time)
    }
}
