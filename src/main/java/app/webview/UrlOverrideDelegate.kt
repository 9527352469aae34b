/*
 * Decides, for a URL clicked in the WebView, whether the app handles it and returns true, or lets
 * the WebView load it by returning false.
 */
package app.webview

import android.webkit.WebView
import app.prefs.SharedPrefsStorage
import app.base2.AppNavigator
import app.base2.UrlNavigator
import app.error.ErrorHandler
import app.analytics.UrlUtils
import app.analytics.ActiveFlag
import java.net.URI
import java.util.regex.Pattern

class UrlOverrideDelegate(
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val downloadUrlChecker: DownloadUrlChecker,
    private val downloadListener: DownloadStarter,
    private val navigator: AppNavigator,
    private val urlNavigator: UrlNavigator,
    private val errorHandler: ErrorHandler,
) {
    /**
     * Cleared by the first matching profile URL, so one profile link per arming opens natively and
     * later ones go to urlNavigator.
     */
    val profileNavigationFlag: ActiveFlag = ActiveFlag()

    /**
     * Built once from the domain stored at construction time.
     */
    private val profilePattern = Pattern.compile(
        "https://${sharedPrefsStorage.domain}/profile/[a-zA-Z0-9\\-]+/(activity|info)"
    )

    fun handleUrl(view: WebView?, url: String?, urlCallBack: (String)->Unit): Boolean {
        if (view == null || url == null) return false
        // A substring check, so any URL containing the domain text takes the first branch. Within
        // it, the blog and download cases check the domain again and the profile case must match
        // the full pattern.
        val isDomainUrl = url.contains(sharedPrefsStorage.domain)
        try {
            if (!sharedPrefsStorage.isLoggedIn()) {
                //proceed to load
                return false
            }
            if (isDomainUrl) {
                when {
                    UrlUtils.run { url.isUrlOnDomain(sharedPrefsStorage.domain) && url.isBlogPostViewUrl() } -> {
                        urlCallBack(url)
                    }
                    UrlUtils.run { url.isUrlOnDomain(sharedPrefsStorage.domain) } && downloadUrlChecker.isDownloadUrl(url) -> {
                        downloadListener.onDownloadStart(url, null, null, null, 0L)
                    }
                    profilePattern.matcher(url).matches() && profileNavigationFlag.active.getAndSet(false) -> {
                        try {
                            navigator.openContactDetailsOrWarn(URI.create(url).path.split('/')[2])
                        } catch (e: Exception) {
                            errorHandler.handleError(e)
                        }
                    }
                    else -> {
                        urlNavigator.openUrl(url)
                    }
                }
            } else {
                when {
                    url.startsWith("mailto:") -> {
                        navigator.sendEmail(url.substringAfter(":"))
                    }
                    else -> {
                        urlNavigator.openUrl(url)
                    }
                }
            }
        } catch (e: Exception) {
            errorHandler.handleError(e)
            return false
        }
        return true
    }

}
