/*
 * Base screen for web content that copies saved cookies into the injected CookieManager on
 * creation. It lazily builds a URL override delegate and a WebView client through
 * LazyWebViewProvider, and the client wraps that same delegate. Each start re-arms the delegate's
 * profile navigation flag.
 */
package app.webview

import android.os.Bundle
import android.webkit.CookieManager
import app.prefs.SharedPrefsStorage
import app.di.ScreenFactory
import app.base2.FeatureFlags
import app.inject.InjectableFragment
import app.filechooser.FileChooserChromeClient
import javax.inject.Inject

abstract class CookieWebActivity(layoutId: Int) : InjectableFragment(layoutId, 17) {
    abstract fun createHelper() : FileChooserChromeClient

    @Inject lateinit var cookieManager: CookieManager
    @Inject lateinit var downloadListener: DownloadStarter
    /**
     * Public JS Interface
     */
    @Inject lateinit var jsBridge: JsBridge
    /**
     * FeatureManager to handle featureFlags
     */
    @Inject lateinit var featureManager: FeatureFlags
    @Inject lateinit var downloadUrlChecker: DownloadUrlChecker

    @Inject lateinit var webViewOverrideUrlDelegateFactory : ScreenFactory

    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage
    
    /**
     * Index 0 makes LazyWebViewProvider build the UrlOverrideDelegate; index 1 builds the client
     * around it.
     */
    val webViewOverrideUrlDelegate: Lazy<Any> = lazy(LazyWebViewProvider(this, 0))

    val webViewClient: Lazy<Any> = lazy(LazyWebViewProvider(this, 1))

    val webViewHelper: FileChooserChromeClient = createHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every stored cookie string is set against https plus the stored domain, before any page
        // of this screen loads.
        sharedPrefsStorage.cookies.map { cookieManager.setCookie("https://${sharedPrefsStorage.domain}", it) }
    }
    
    override fun onStart() {
        (webViewOverrideUrlDelegate.value as UrlOverrideDelegate).profileNavigationFlag.active.set(true)
        super.onStart()
    }
}
