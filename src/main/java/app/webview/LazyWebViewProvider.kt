package app.webview

/**
 * Supplies the lazy values of a CookieWebActivity: index 0 builds the UrlOverrideDelegate, any
 * other index builds the web view client around that same delegate.
 */
class LazyWebViewProvider(private val owner: CookieWebActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> {
            val f = owner.webViewOverrideUrlDelegateFactory
            UrlOverrideDelegate(
                f.activityComponent.singletonComponent.sharedPrefsStorageProvider.get(),
                f.activityComponent.singletonComponent.downloadUrlCheckerProvider.get(),
                f.activityComponent.singletonComponent.downloadStarterProvider.get(),
                owner.navigator,
                owner.urlNavigator,
                f.activityComponent.singletonComponent.errorHandlerProvider.get())
        }
        else -> OverrideUrlWebViewClient(owner.webViewOverrideUrlDelegate.value as UrlOverrideDelegate)
    }
}
