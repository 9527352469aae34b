/*
 * Supplies the lazy values for CookieWebActivity and chooses what to build by the index given at
 * construction.
 */
package app.webview

import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage

class LazyWebViewProvider(private val owner: CookieWebActivity, private val index: Int) : () -> Any {
    /**
     * Index 0 assembles a UrlOverrideDelegate from the singleton providers and the owner's
     * navigators. Any other index builds an OverrideUrlWebViewClient, which forces the owner's
     * delegate lazy first, so both share one delegate.
     */
    override fun invoke(): Any = when (index) {
        0 -> {
            val f = owner.webViewOverrideUrlDelegateFactory
            UrlOverrideDelegate(
                f.activityComponent.singletonComponent.sharedPrefsStorageProvider.get() as SharedPrefsStorage,
                f.activityComponent.singletonComponent.downloadUrlCheckerProvider.get() as DownloadUrlChecker,
                f.activityComponent.singletonComponent.downloadStarterProvider.get() as DownloadStarter,
                owner.navigator,
                owner.urlNavigator,
                f.activityComponent.singletonComponent.errorHandlerProvider.get() as ErrorHandler)
        }
        else -> OverrideUrlWebViewClient(owner.webViewOverrideUrlDelegate.value as UrlOverrideDelegate)
    }
}
