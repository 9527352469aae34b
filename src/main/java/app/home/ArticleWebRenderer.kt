/*
 * Sets up a WebView for article display and turns raw article HTML into a styled page before
 * loading it. configureWebView puts settings, the fragment's URL-overriding client, chrome client
 * and JavaScript bridge onto one WebView; these only affect what that WebView loads afterwards, so
 * calling it before loadArticle lets them cover the article page. loadArticle rewrites the markup
 * in two passes: own-domain image and video sources get an API path and access token unless the
 * storage reports a web context, and recognised YouTube oEmbed figures become iframe embeds. The
 * result is wrapped in fixed CSS and script and loaded with the domain as base URL.
 */
package app.home

import android.net.Uri
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.analytics.toHex
import app.base2.UrlNavigator
import app.prefs.SharedPrefsStorage
import app.views.bind.MimeTypeUtils
import app.webview.CookieWebActivity
import app.webview.OverrideUrlWebViewClient
import com.quaranix.beats.engage.android.R
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Holds no state beyond its four constructor collaborators; the fragment supplies client, chrome
 * client, bridge and cookie manager, while sharedPrefsStorage supplies domain, token and the
 * web-context flag.
 */
class ArticleWebRenderer(
    private val urlNavigator: UrlNavigator,
    private val fragment: CookieWebActivity,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val rootView: View
) {

    fun configureWebView(wv: WebView): Unit = with(fragment) {
        wv.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setSupportZoom(true)
            builtInZoomControls = false
            // Inside with(fragment) this resolves to the fragment's sharedPrefsStorage, not the
            // constructor one, because the with receiver is nearer than the class.
            userAgentString = sharedPrefsStorage.userAgent
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        (webViewClient.value as OverrideUrlWebViewClient).apply {
            // The client shared through the fragment gets this WebView and a callback before being
            // attached below; the callback hands every overridden URL to urlNavigator and returns
            // true whatever openUrl returns.
            webView = wv
            overrideUrlCallBack = { u ->
                urlNavigator.openUrl(fragment, u.toString()).let { true }
            }
        }
        // Same instance as configured just above, so the callback set there is the one this
        // WebView uses.
        wv.webViewClient = webViewClient.value as OverrideUrlWebViewClient
        wv.webChromeClient = webViewHelper
        MimeTypeUtils.configure(wv)
        jsBridge.apply {
            // A weak reference, so the bridge alone does not keep the WebView from being
            // collected.
            webView = WeakReference(wv)
            this.sharedPrefsStorage = this@with.sharedPrefsStorage
            // Registered only after the bridge has its WebView and storage; page scripts reach it
            // under this name.
            wv.addJavascriptInterface(this, "AndroidJavascriptBridge")
        }
        cookieManager.acceptThirdPartyCookies(wv)
    }


    /**
     * Here with uses the constructor storage, so domain, accessToken and isWebContext come from
     * it; a null html becomes an empty article.
     */
    fun loadArticle(webView: WebView, container: View, html: String?) = with(sharedPrefsStorage) {
        var articleContent = html ?: ""
        // Colour resources are read as strings and converted to CSS values by toHex further down.
        val primaryColor = rootView.resources.getString(R.color.action_color)
        val secondaryColor = rootView.resources.getString(R.color.n600)
        val baseColor = rootView.resources.getString(R.color.n35)

        try {
            // Source rewriting is skipped entirely in a web context; the YouTube pass below runs
            // either way.
            if (!sharedPrefsStorage.isWebContext()) {
                // Group 2 captures the src value of an img or video tag; [^>]+ keeps the match
                // inside one tag and needs at least one character between the tag name and src.
                val regex = Regex("<(img|video)[^>]+src=\"([^\"]+)\"")

                articleContent = regex.findAll(articleContent).fold(articleContent) { acc, matchResult ->
                    val tag = matchResult.value // the full tag, like <img ...> or <video ...>
                    val oldUrl = matchResult.groups[2]?.value ?: return@fold acc // src

                    // Split src into base URL and fragment
                    val baseUrl = oldUrl.substringBefore("#")
                    // Empty when src has no '#', otherwise everything after the first '#'.
                    val fragment = oldUrl.substringAfter("#", "")

                    // Replace '/web' in src with '/api' and append access_token for the own domain only
                    val sameHost = isSameHost(baseUrl, domain)
                    // Only the first /web followed by '/', '?' or the end changes, so /website
                    // stays as is.
                    val rewrittenUrl = if (sameHost) baseUrl.replaceFirst(Regex("/web(?=[/?]|$)"), "/api") else baseUrl
                    val newUrl = if (sameHost) {
                        // The token is added for own-host sources only, never for other hosts.
                        appendAccessToken(rewrittenUrl, this.accessToken)
                    } else {
                        rewrittenUrl
                    }

                    // Worked example with relative src "/web/a.png#p1" and token T: base
                    // "/web/a.png", fragment "p1", same host, rewritten "/api/a.png", then
                    // "/api/a.png?access_token=T", and the fragment is put back to give
                    // "/api/a.png?access_token=T#p1".
                    val newBaseUrl = newUrl + if (fragment.isNotEmpty()) "#$fragment" else ""

                    // Replace the old src in the tag
                    val newTag = tag.replace(oldUrl, newBaseUrl)

                    // Matches come from the original HTML but are applied by exact tag text, so
                    // identical tags are all rewritten on the first match and later duplicates
                    // find nothing left to replace.
                    acc.replace(tag, newTag)
                }
            }
            articleContent = articleContent ?: ""
        } catch (e: Exception) {
            // On any exception the fold result is never assigned, so the article keeps its
            // unrewritten HTML and loading continues.
            Timber.d(e.toString())
        }

        // Replace YouTube oEmbed figures with responsive iframes
        val youtubeRegex = Regex("""<figure class="media"><oembed url="(https?://(www\.)?(youtube\.com|youtu\.be)/[^"]+)"></oembed></figure>""")
        // Only the exact figure/oembed markup with no extra attributes or whitespace matches;
        // replace swaps every identical figure at once.
        youtubeRegex.findAll(articleContent).toList().asReversed().forEach { matchResult ->
            val fullMatch = matchResult.value
            val videoUrl = matchResult.groupValues[1]

            // Extract YouTube video ID
            val videoId = try {
                // A parse failure falls to the catch below and yields a null id.
                val uri = Uri.parse(videoUrl)

                // Checked in order: youtu.be links, /shorts/ paths, then watch URLs using the v
                // parameter; for a youtu.be path "/abc" the id is "abc".
                if (videoUrl.contains("youtu.be")) {
                    // youtu.be links: id is the first path segment
                    uri.path?.takeIf { it.isNotEmpty() }?.substring(1)?.let { id ->
                        if (id.contains('?')) id.substring(0, id.indexOf('?')) else id
                    }
                } else if (videoUrl.contains("youtube.com/shorts/")) {
                    // Handle shorts URLs
                    val pathSegments = uri.pathSegments

                    // Find "shorts" in path segments and take the next one
                    val shortsIndex = pathSegments.indexOf("shorts")
                    // Needs a segment after shorts; a URL ending in /shorts yields no id.
                    if (shortsIndex != -1 && shortsIndex + 1 < pathSegments.size) {
                        val id = pathSegments[shortsIndex + 1]
                        if (id.contains('?')) id.substring(0, id.indexOf('?')) else id
                    } else null
                } else if (videoUrl.contains("youtube.com") && videoUrl.contains("watch")) {
                    // Regular YouTube video links
                    uri.getQueryParameter("v")
                } else {
                    // Other URLs, such as youtube.com/embed links, give no id.
                    null
                }
            } catch (e: Exception) {
                null
            }

            // Figures without an id keep their original markup.
            if (videoId != null) {
                val embedCode = """
                <div class="youtube-container">
                    <iframe src="https://www.youtube.com/embed/$videoId"
                            frameborder="0"
                            width="100%"
                            allow="accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture"
                            allowfullscreen>
                    </iframe>
                </div>
            """.trimIndent()

                articleContent = articleContent.replace(fullMatch, embedCode)
            }
        }
        // Prepare CSS color values
        val accentColorHex = primaryColor.toHex()
        // Link and accent colour both use the primary value; visited links are still forced green
        // by the CSS.
        val linkColorHex = primaryColor.toHex()
        val bgColorHex = baseColor.toHex()
        val textColorHex = secondaryColor.toHex()

        // Build and load HTML content
        val content = buildString {
            // styles.css is referenced relatively, so it resolves against the base URL given to
            // loadDataWithBaseURL.
            append(
                """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no">
                    <link rel="stylesheet" href="styles.css">
                    <link rel="stylesheet" href="https://fonts.googleapis.com/css?family=Source+Sans+Pro" type="text/css">
                </head>
                <style>
                    :root { --link-color: $accentColorHex; }
                    a { color: $linkColorHex !important; }
                    a:visited { color: green !important; }
                    /* Ensure images scale properly and maintain aspect ratio */
                    img {
                        max-width: 100%;
                        height: auto;
                        display: block;
                        margin-left: auto;
                        margin-right: auto;
                    }
                    /* Make videos responsive and prevent overflow */
                    video {
                        controls;
                        width: 100%;
                        height: auto;
                        max-width: 100%;
                        background-color: $bgColorHex;
                    }
                    /* YouTube iframe container for responsiveness */
                    .youtube-container {
                        position: relative;
                        overflow: hidden;
                        width: 100%;
                        padding-top: 56.25%; /* 16:9 Aspect Ratio */
                        margin: 0 auto 20px auto; /* Center the container */
                        max-width: 100%; /* Ensure it fills available width */
                    }
                    .youtube-container iframe {
                        position: absolute;
                        top: 0;
                        left: 0;
                        bottom: 0;
                        right: 0;
                        width: 100%;
                        height: 100%;
                        border: none;
                    }
                    body { line-height:1.5; background-color: white; font-family: Source Sans Pro; font-size: 1em; color: $textColorHex; }
                    li::marker { color: var(--my-marker-color, black); }
                    sub, sup { line-height:1.5; }
                </style>
                <body>
                    <div class="fr-view cat-article">"""
            )
            // Use the transformed article content
            append(articleContent)
            // Once the DOM is ready the script adds controls to any video lacking them and marks
            // every video for inline playback.
            append(
                """</div>
                    <!-- JavaScript to add controls attribute to all video elements if missing -->
                    <script>
                        document.addEventListener("DOMContentLoaded", function() {
                            var videos = document.getElementsByTagName('video');
                            for (var i = 0; i < videos.length; i++) {
                                if (!videos[i].hasAttribute("controls")) {
                                    videos[i].setAttribute("controls", "controls");
                                }
                                videos[i].setAttribute("playsinline", "playsinline"); // Enable inline playback
                            }
                        });
                    </script>
                </body>
            </html>
        """
            )
        }.trimIndent()

        // With the own domain as base, relative sources left by the rewrite load from that domain.
        // trimIndent ran after the article was inserted, so article lines count toward the common
        // indent stripped.
        webView.loadDataWithBaseURL("https://$domain/", content, "text/html", "utf-8", null)
        container.isNestedScrollingEnabled = false
    }

    companion object {
        /**
         * Relative URLs, with neither host nor scheme, count as the own host; a URL with a scheme
         * but no host does not. Hosts compare case-insensitively, and a domain that yields no host
         * gives false.
         */
        private fun isSameHost(url: String, domain: String): Boolean {
            val uri = Uri.parse(url)
            val host = uri.host
            if (host == null) return uri.scheme == null
            val ownHost = Uri.parse("https://$domain/").host ?: return false
            return host.equals(ownHost, ignoreCase = true)
        }

        /**
         * Uses '&' when a query exists, so "/a?x=1" becomes "/a?x=1&access_token=T"; the token is
         * appended as given.
         */
        private fun appendAccessToken(baseUrl: String, accessToken: String): String {
            val separator = if (baseUrl.contains("?")) "&" else "?"
            return "${baseUrl}${separator}access_token${"="}${accessToken}"
        }
    }
}
