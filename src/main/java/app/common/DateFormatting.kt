@file:JvmName("DateFormatting")

package app.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The current time written with [pattern] (a SimpleDateFormat pattern), in the device's time zone. */
fun formatNow(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())
