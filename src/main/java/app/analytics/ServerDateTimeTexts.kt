package app.analytics

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A server date-time text, e.g. "2020-05-04T18:30:00" (local time; a fraction or zone after it is ignored). */
private fun parseLocalDateTime(isoDateTime: String): Date? = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(isoDateTime.take(19))
} catch (e: ParseException) {
    null
}

/** The day of [isoDateTime] as a medium date in [locale] ("" when it can't be read). */
fun formatDate(isoDateTime: String, locale: Locale): String =
    parseLocalDateTime(isoDateTime)?.let { DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(it) }.orEmpty()

/** The time of day of [isoDateTime] as a short time in [locale] ("" when it can't be read). */
fun formatTime(isoDateTime: String, locale: Locale): String =
    parseLocalDateTime(isoDateTime)?.let { DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(it) }.orEmpty()
