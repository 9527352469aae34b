package app.analytics

import androidx.core.text.HtmlCompat
import java.text.DateFormat
import java.util.Date

/**
 * A search hit's text as shown: the server sends it as HTML (entities, and emphasis on the matched
 * words), which becomes styled text.
 */
fun String.toDisplayText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()

/** These epoch milliseconds as a medium date with a short time in the device's locale. */
fun Long.formatTime(): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(this))
