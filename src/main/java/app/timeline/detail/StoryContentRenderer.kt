package app.timeline.detail

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the HTML content of a story post in a WebView on the story's detail screen; links in it
 * open through [fragment] (in the app where it can, else in the browser).
 */
class StoryContentRenderer(private val fragment: TimelineBaseFragment) {

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                fragment.onText(request.url.toString())
                return true
            }
        }
    }

    /**
     * Loads [html] into [webView] against the network's address, so relative links and pictures
     * resolve; [container] is shown once there is content.
     */
    fun loadArticle(webView: WebView, container: View, html: String?) {
        val content = html.orEmpty()
        webView.loadDataWithBaseURL("https://${fragment.sharedPrefsStorage.domain}/", content, "text/html", "utf-8", null)
        container.visibility = View.VISIBLE
    }
}
