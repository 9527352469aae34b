package dates

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A formatter for dates written with [pattern] in UTC (the server's ISO 8601 times), with US
 * digits whatever the device's language.
 */
fun datePattern(pattern: String): SimpleDateFormat =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
