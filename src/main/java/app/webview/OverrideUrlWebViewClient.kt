/*
 * WebView client that sends link clicks to UrlOverrideDelegate once a callback is set. It also
 * records, per URL, whether its history entry and its page finish have both arrived. Both override
 * methods pass the lateinit webView field to the delegate, not the view argument. When both flags
 * are set for a URL, its entry is cleared and any pending callback for it runs and is removed.
 */
package app.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.Logger
import java.util.LinkedHashMap

class OverrideUrlWebViewClient(
    private val webViewOverrideUrlDelegate: UrlOverrideDelegate
) : WebViewClient() {
    lateinit var webView: WebView

    lateinit var overrideUrlCallBack: (String) -> Unit

    private val visitedHistory = LinkedHashMap<String, WebViewState>()

    private val pendingCallbacks = LinkedHashMap<String, () -> Unit>()

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Until overrideUrlCallBack is assigned, every URL returns false, so the WebView loads it
        // itself.
        if (::overrideUrlCallBack.isInitialized) {
            return (webViewOverrideUrlDelegate.handleUrl(webView, request?.url.toString(), overrideUrlCallBack))
                .also { Logger.tree.debug("shouldOverrideUrlLoading: ${request?.url}") }
        }
        return false
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (::overrideUrlCallBack.isInitialized) {
            return (webViewOverrideUrlDelegate.handleUrl(webView, url, overrideUrlCallBack))
                .also { Logger.tree.debug("shouldOverrideUrlLoading: $url") }
        }
        return false
    }

    /**
     * Both event handlers call this, so whichever of the two events comes second triggers the
     * callback. Removing the entry makes a later visit to the same URL start again with both flags
     * false.
     */
    private fun runCallbackIfReady(url: String) {
        val state = visitedHistory[url]
        if (state != null && state.urlLoaded && state.pageFinished) {
            visitedHistory.remove(url)

            pendingCallbacks[url]?.invoke()
            pendingCallbacks.remove(url)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: kotlin.Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        Logger.tree.debug("doUpdateVisitedHistory: $url")
        url?.let {
            visitedHistory.getOrPut(it) { WebViewState() }.apply {
                urlLoaded = true
            }.also { state ->
                visitedHistory[it] = state
            }
            runCallbackIfReady(it)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        Logger.tree.debug("onPageFinished: $url")
        visitedHistory.getOrPut(url) { WebViewState() }.apply {
            pageFinished = true
        }.also { state ->
            visitedHistory[url] = state
        }
        runCallbackIfReady(url)

    }
}
