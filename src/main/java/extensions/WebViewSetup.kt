package extensions

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Makes this web view show its pages itself: links open inside it (not in a browser) and page
 * titles, progress and dialogs reach it.
 */
fun WebView.setUpWebView() {
    webViewClient = WebViewClient()
    webChromeClient = WebChromeClient()
}
