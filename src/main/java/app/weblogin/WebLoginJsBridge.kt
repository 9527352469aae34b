package app.weblogin

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel

/**
 * The object the web sign-in page reaches as "AndroidJavascriptBridge": the page calls
 * onLoginSuccess() once the user has signed in there, and the web login screen's view model takes
 * the session from then on.
 */
class WebLoginJsBridge {
    internal var viewModel: WebLoginViewModel? = null
    var webView: WebView? = null

    @JavascriptInterface
    fun onLoginSuccess() {
        viewModel?.onWebLoginFinished()
    }
}
