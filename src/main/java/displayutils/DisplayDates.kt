package displayutils

import android.content.res.Resources
import android.text.format.DateUtils

/**
 * These epoch milliseconds as the timeline shows a date: relative ("5 minutes ago", "yesterday")
 * within the last week, else the date itself; [resources] give the locale.
 */
fun Long.getDisplayDate(resources: Resources): String {
    val now = System.currentTimeMillis()
    return if (now - this in 0 until DateUtils.WEEK_IN_MILLIS) {
        DateUtils.getRelativeTimeSpanString(this, now, DateUtils.MINUTE_IN_MILLIS).toString()
    } else {
        val locale = resources.configuration.locales[0]
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale).format(java.util.Date(this))
    }
}
