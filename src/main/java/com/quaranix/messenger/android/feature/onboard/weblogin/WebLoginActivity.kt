/*
 * Screen that runs sign-in inside a WebView. It configures the WebView, exposes the injected
 * bridge to page scripts and hands that bridge the view model and the WebView. It then loads
 * either a URL passed in the intent or the stored domain's login path. It watches the view model's
 * login state and, on SUCCESS, opens the terms screen, returns RESULT_OK to its caller and closes.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import app.weblogin.GeneratedActivityBase
import app.weblogin.LoginState
import app.weblogin.SessionWebViewClient
import app.weblogin.WebLoginJsBridge

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.activity.viewModels

import app.prefs.SharedPrefsStorage

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityWebLoginBinding

import javax.inject.Inject

import app.views.bind.bindActivityViewBinding

import timber.log.Timber

internal class WebLoginActivity : GeneratedActivityBase(R.layout.activity_web_login, 0) {
    /**
     * The injected fields are all read in onCreate, so injection has to be complete before
     * onCreate's body runs.
     */
    @Inject
    lateinit var webViewClientWeb: SessionWebViewClient

    @Inject
    lateinit var webLoginFrontendInterface: WebLoginJsBridge

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    private val viewModel: WebLoginViewModel by viewModels()

    private val binding by bindActivityViewBinding(
        ActivityWebLoginBinding::bind
    )

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        with(binding) {
            // This switch is static and covers every WebView in the process, not only this one.
            WebView.setWebContentsDebuggingEnabled(false)
            webView.apply {
                id = R.id.web_login_web_view
                settings.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    databaseEnabled = true
                    allowFileAccess = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    setSupportZoom(true)
                    builtInZoomControls = false
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    // The page sees the user agent stored in preferences rather than the WebView's
                    // built-in one.
                    userAgentString = sharedPrefsStorage.userAgent
                }
                // Page scripts reach the bridge under this exact name, so renaming it breaks every
                // call the page makes.
                addJavascriptInterface(webLoginFrontendInterface, "AndroidJavascriptBridge")
                webChromeClient = WebChromeClient()
                webViewClient = webViewClientWeb
            }

            // The bridge gets the view model and the WebView before any URL loads, so calls the
            // page makes early already find both.
            webLoginFrontendInterface.viewModel = viewModel
            webLoginFrontendInterface.webView = webView

            binding.webView.loadUrl(
                intent.getStringExtra(EXTRA_LOGIN_URL)
                    ?: ("https://" + viewModel.sharedPrefsStorage.domain) + LOGIN_URL_SUFFIX
            )

            // The LiveData drops repeated equal states, and the observer is tied to this
            // activity's lifecycle.
            viewModel.loginStateLiveData.observe(this@WebLoginActivity) {
                Timber.d("LoginState: $it")
                if (it == LoginState.SUCCESS) {
                    navigator.startIntent(android.content.Intent(this@WebLoginActivity, com.quaranix.messenger.android.feature.terms.AcceptTermsActivity::class.java))
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * Key under which a caller may pass a full login URL that replaces the default built from
         * the domain.
         */
        const val EXTRA_LOGIN_URL = "extra_login_url"
        const val LOGIN_URL_SUFFIX = "/f/login"
    }
}
