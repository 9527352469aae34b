package app.weblogin

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel

/**
 * The object the web sign-in page reaches as "AndroidJavascriptBridge". The page posts its sign-in
 * service's messages (as it does to the app's other web views, see [app.webview.JsBridge]): a
 * successful login ([AuthServiceLogin], `{"type": "login", "success": true, "sso": ...}`) hands the
 * web session to the web login screen's view model; other messages change nothing here.
 */
class WebLoginJsBridge {
    internal var viewModel: WebLoginViewModel? = null
    var webView: WebView? = null

    private val adapter = AuthResponseJsonAdapter()

    @JavascriptInterface
    fun postMessage(event: String) {
        val message = try {
            adapter.fromJson(event)
        } catch (e: Exception) {
            null
        }
        if (message is AuthServiceLogin && message.success) {
            viewModel?.onWebLoginFinished(message.sso)
        }
    }
}
