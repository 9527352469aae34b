/*
 * Each member passes its arguments unchanged to the top-level function of the same name in
 * app.analytics, with an extension's receiver going in as the url; only blogArticleAudioUrl builds
 * its own result.
 */
package app.analytics

import app.chat.model.NewsEntity

/**
 * The URL checks of UrlUtils.kt for callers that name them through `UrlUtils.`, some also as
 * extensions on the URL (inside `UrlUtils.run { }`).
 */
object UrlUtils {
    /**
     * The fully qualified name is needed because, inside this object, a plain isUrlOnDomain(...)
     * would resolve to this member and call itself forever.
     */
    fun isUrlOnDomain(url: String?, domain: String): Boolean = app.analytics.isUrlOnDomain(url, domain)

    /** The audio of blog article [blogId] read in [language] on the tenant at [domain]. */
    fun blogArticleAudioUrl(blogId: String, language: String, domain: String): String =
        "https://$domain/web/blog-articles/$blogId/audio/$language"

    /**
     * The extension compiles to the same JVM signature as the member above, since the receiver
     * becomes its first parameter, so it needs another JVM name.
     */
    @JvmName("isUrlOnDomainOf")
    fun String?.isUrlOnDomain(domain: String): Boolean = app.analytics.isUrlOnDomain(this, domain)

    fun isBlogPostViewUrl(url: String?): Boolean = app.analytics.isBlogPostViewUrl(url)

    /**
     * This JVM name avoids the same signature clash with isBlogPostViewUrl(String?).
     */
    @JvmName("isBlogPostViewUrlOf")
    fun String?.isBlogPostViewUrl(): Boolean = app.analytics.isBlogPostViewUrl(this)

    fun isBlogAppUrl(url: String?): Boolean = app.analytics.isBlogAppUrl(url)

    /**
     * This check and the ones after it that take a domain pass the tenant domain through
     * unchanged.
     */
    fun isWikiListViewUrl(url: String?, domain: String): Boolean = app.analytics.isWikiListViewUrl(url, domain)

    fun isContentAppUrl(url: String?, domain: String): Boolean = app.analytics.isContentAppUrl(url, domain)

    fun isProfileUrl(url: String?): Boolean = app.analytics.isProfileUrl(url)

    fun isTimelineItemUrl(url: String?, domain: String): Boolean = app.analytics.isTimelineItemUrl(url, domain)

    fun isPageTimelineOrBlogUrl(url: String?, domain: String): Boolean =
        app.analytics.isPageTimelineOrBlogUrl(url, domain)

    fun isWorkspaceTimelineOrBlogUrl(url: String?, domain: String): Boolean =
        app.analytics.isWorkspaceTimelineOrBlogUrl(url, domain)

    fun isEventUrl(url: String?, domain: String): Boolean = app.analytics.isEventUrl(url, domain)

    fun isFileUrl(url: String?, domain: String): Boolean = app.analytics.isFileUrl(url, domain)

    fun isHomeUrl(url: String?, domain: String): Boolean = app.analytics.isHomeUrl(url, domain)

    fun isPageFileLibraryUrl(url: String?, domain: String): Boolean = app.analytics.isPageFileLibraryUrl(url, domain)

    fun isWorkspaceFileLibraryUrl(url: String?, domain: String): Boolean =
        app.analytics.isWorkspaceFileLibraryUrl(url, domain)

    fun getLastPathSegment(url: String?): String = app.analytics.getLastPathSegment(url)

    fun parseBlogPost(url: String?): NewsEntity = app.analytics.parseBlogPost(url)
}
