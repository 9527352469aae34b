/*
 * Hands a download URL to the system DownloadManager with the WebView's cookies for that URL, and
 * shows a notification that stays after completion; only the URL argument is used.
 */
package app.webview

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.DownloadListener
import com.quaranix.messenger.android.CoyoApplication

class DownloadStarter(
    application: CoyoApplication
) : DownloadListener {

    private val context: Context = application

    override fun onDownloadStart(
        downloadUrl: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long) {
        with(DownloadManager.Request(Uri.parse(downloadUrl))) {
            // Copies the cookies CookieManager holds for this URL into the request, so the
            // download is sent with the same session cookies as the page.
            addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl))
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val dManager =  context
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dManager.enqueue(this)
        }
    }
}
