/*
 * Rewrites links to the stored domain into full URLs through the base_url string resource, then
 * swaps "/api/" and "/web/" by apiContext; links to any other host come back unchanged.
 */
package app.analytics

import android.content.Context
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import java.net.URL

class UrlResolver(
    private val context: Context,
    private val sharedPrefsStorage: SharedPrefsStorage
) {
    fun resolveUrl(url: String) = try {

        // A url that fails to parse counts as internal, so a bare path such as "feed/1" is rebuilt
        // on the domain as "/feed/1".
        URL(url).host != sharedPrefsStorage.domain
    } catch (e: Exception) {
        false
    }.let { isExternalUrl ->

        if (isExternalUrl) {
            url
        } else {
            val path = if (url.startsWith("http")) {
                // strip scheme and host, keep only the path
                val substring = "https?://".toRegex().replaceFirst(url, "")
                val domainPartLastIndex = substring.indexOf("/").let { if (it < 0) substring.length else it }

                substring.replaceRange(0 until domainPartLastIndex, "")
            } else {
                url
            }.let { endPoint ->
                if (!endPoint.startsWith("/")) "/$endPoint" else endPoint
            }
            context.getString(
                R.string.base_url,
                sharedPrefsStorage.domain,
                path
            ).let { baseUrl ->
                sharedPrefsStorage.apiContext.let { contextPath ->
                    var newUrl: String? = baseUrl
                    // Matches only when apiContext is exactly "web": then every "/api/" becomes
                    // "/web/", otherwise every "/web/" becomes "/api/".
                    if ("/$contextPath/" == "/web/") {
                        if (baseUrl?.contains("/api/") == true) {
                            newUrl = baseUrl.replace("/api/", "/web/")
                        }
                    } else if (baseUrl?.contains("/web/") == true) {
                        newUrl = baseUrl.replace("/web/", "/api/")
                    }
                    newUrl
                }
            }
        }
    }
}
