package app.analytics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private fun parseServerDate(value: String?): Date? {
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

/** The day of the month of this server date (e.g. "14"), or "" when it can't be read. */
fun String?.formatDay(locale: Locale): String =
    parseServerDate(this)?.let { SimpleDateFormat("d", locale).format(it) } ?: ""

/** The short month name of this server date (e.g. "Dec"), or "" when it can't be read. */
fun String?.formatMonth(locale: Locale): String =
    parseServerDate(this)?.let { SimpleDateFormat("MMM", locale).format(it) } ?: ""
