/*
 * Decides whether a URL points at a downloadable file by matching only its path against four fixed
 * patterns.
 */
package app.webview

import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

open class DownloadUrlChecker {

    companion object{
        val attachmentPattern = Pattern.compile("/(api|web)/[a-zA-Z0-9\\-]+/[a-zA-Z0-9\\-]+/attachments/[a-zA-Z0-9\\-]+")

        val documentPattern = Pattern.compile("/(api|web)/senders/[a-zA-Z0-9\\-]+/documents/[a-zA-Z0-9\\-]+")

        val publicLinkPattern = Pattern.compile("/(api|web)/public-link/[a-zA-Z0-9\\-]+/download")

        val icalPattern = Pattern.compile("/(api|web)/events/[a-zA-Z0-9\\-]+/ical")
    }

    @Throws(URISyntaxException::class)
    open fun isDownloadUrl(url: String?): Boolean  = url?.run {
        val uri = URI(this)
        (attachmentPattern.matcher(uri.path).matches() ||
                documentPattern.matcher(uri.path).matches() ||
                publicLinkPattern.matcher(uri.path).matches() ||
                icalPattern.matcher(uri.path).matches())
    } ?: false
}
