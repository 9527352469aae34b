package app.format

import android.content.res.Resources
import displayutils.getDisplayDate

/** Formats the links and dates the widgets and lists show. */
object FormatUtils {

    /** [url] with https:// in front when it names no scheme ("example.com/a" opens as a web link). */
    fun normalizeUrl(url: String): String {
        val trimmed = url.trim()
        return if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:(?!\\d+(?:[/?#]|$))").containsMatchIn(trimmed)) trimmed else "https://$trimmed"
    }

    /**
     * [url] as an absolute link: an absolute one stays as it is, a path ("/pages/x") is resolved
     * against the tenant [host].
     */
    fun resolveUrl(url: String, host: String): String = when {
        url.startsWith("http://") || url.startsWith("https://") -> url
        url.startsWith("//") -> "https:$url"
        url.startsWith("/") -> "https://$host$url"
        else -> "https://$host/$url"
    }

    /** The date of [epochMillis] as lists show it: relative within the last week, else the date. */
    fun formatDate(epochMillis: Long, resources: Resources): String = epochMillis.getDisplayDate(resources)
}
