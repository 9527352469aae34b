package app.base2

import app.analytics.getHomeId
import app.analytics.getLastPathSegment
import app.analytics.isTimelineItemUrl
import app.analytics.isHomeUrl
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.analytics.getCommsPostId
import app.analytics.getEventId
import app.analytics.getPageOrWorkspaceName
import app.analytics.getProfileId
import app.analytics.isBlogPostViewUrl
import app.analytics.isEventUrl
import app.analytics.isProfileUrl
import app.analytics.isTimelineOrCommsPostUrl
import app.analytics.isUrlOnDomain
import app.analytics.isWorkspaceTimelineOrBlogUrl
import app.analytics.isPageTimelineOrBlogUrl
import app.blog.FeedType
import app.prefs.SharedPrefsStorage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens a link the way the app does: links to the signed-in tenant's profiles, events and comms
 * posts open their screens in the app; its pages, communities, timeline items, blog articles and
 * page or community apps open theirs once the server allowed the user to see them (the
 * [deepLinkViewModel]'s jobs, which else say that the user may not see it or that it is missing);
 * every other link opens in the preferred browser.
 */
class UrlNavigator(
    private val navigator: AppNavigator,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val scope: CoroutineScope,
    private val deepLinkViewModel: DeepLinkViewModel,
) : CoroutineScope {

    /** The screen's current context, so that a job it replaced is not kept. */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** The tenant's web address, for resolving relative links. */
    val appBaseUrl: String
        get() = "https://${sharedPrefsStorage.domain}"

    /**
     * Opens [url]. A link to the page or community whose timeline is shown ([senderId], in a
     * non-personal [feedType]) opens nothing, the user is already there; [requestedOrientation]
     * is the orientation the host screen asks for while the link opens.
     */
    fun openUrl(
        url: String,
        requestedOrientation: Int? = null,
        senderId: String? = null,
        feedType: FeedType? = null,
    ) {
        requestedOrientation?.let { navigator.activity.requestedOrientation = it }
        if (senderId != null && feedType != null && feedType != FeedType.PERSONAL_TIMELINE &&
            (isWorkspaceTimelineOrBlogUrl(url, sharedPrefsStorage.domain) ||
                isPageTimelineOrBlogUrl(url, sharedPrefsStorage.domain)) &&
            getPageOrWorkspaceName(url) == senderId
        ) {
            return
        }
        route(url, null, null)
    }

    /** Opens [url] for a link tapped in [fragment]'s content. */
    fun openUrl(fragment: Fragment, url: String) {
        if (fragment.isAdded) openUrl(url)
    }

    /** The same as [openUrl]. */
    fun open(url: String) = openUrl(url)

    /** The same as [openUrl]. */
    fun navigate(url: String) = openUrl(url)

    /**
     * Opens the target of a notification; with [isComment] the comment [commentId] of a post or
     * article is shown.
     */
    fun gotoUrl(url: String, isComment: Boolean? = null, commentId: String? = null) =
        route(url, isComment, commentId)

    private fun route(url: String, isComment: Boolean?, commentId: String?) {
        val domain = sharedPrefsStorage.domain
        if (!isUrlOnDomain(url, domain)) {
            navigator.openUrlInPreferredBrowser(url)
            return
        }
        when {
            isProfileUrl(url) -> navigator.openContactDetails(getProfileId(url), false)
            isEventUrl(url, domain) && getEventId(url).isNotEmpty() -> navigator.openEventDetails(getEventId(url))
            isBlogPostViewUrl(url) -> {
                deepLinkViewModel.expectArticle(url, isComment == true, commentId.takeIf { isComment == true })
                launch { LoadItemStateJob(deepLinkViewModel, url).run() }
            }
            isTimelineOrCommsPostUrl(url, domain) && getCommsPostId(url) != null ->
                navigator.openTimelineDetails(
                    timelineItemId = getCommsPostId(url),
                    openSubComment = isComment == true,
                    mainCommentId = commentId.takeIf { isComment == true },
                )
            isTimelineItemUrl(url, domain) && getLastPathSegment(url).isNotEmpty() ->
                launch { OpenArticleJob(deepLinkViewModel, url, isComment == true, commentId.takeIf { isComment == true }.orEmpty()).run() }
            moduleOf(url) != null ->
                launch { LoadModuleJob(deepLinkViewModel, moduleOf(url)!!, isComment == true, commentId.takeIf { isComment == true }).run() }
            isPageTimelineOrBlogUrl(url, domain) && getPageOrWorkspaceName(url).isNotEmpty() ->
                launch { CheckAccessJob(deepLinkViewModel, getPageOrWorkspaceName(url)).run() }
            isWorkspaceTimelineOrBlogUrl(url, domain) && getPageOrWorkspaceName(url).isNotEmpty() ->
                launch { JoinCommunityJob(deepLinkViewModel, getPageOrWorkspaceName(url)).run() }
            // a landing page
            isHomeUrl(url, domain) && getHomeId(url).isNotEmpty() -> navigator.activity.startActivity(
                Intent(navigator.activity, com.quaranix.messenger.android.feature.home.HomepageActivity::class.java).putExtra("home_page_slug", getHomeId(url))
            )
            else -> navigator.openUrlInPreferredBrowser(url)
        }
    }

    /**
     * The app and its page or community ([LoadModuleJob]'s two names) of a link into one of a page's
     * or community's apps other than its timeline (`/pages/{page}/apps/{key}/{app}/...`); null for
     * any other link.
     */
    private fun moduleOf(url: String): List<String>? {
        val segments = Uri.parse(url).pathSegments
        if (segments.size < 5 || segments[0] !in setOf("pages", "workspaces") || segments[2] != "apps") return null
        if (segments[3] == "timeline") return null
        return listOf(segments[4], segments[1])
    }

    companion object {
        /**
         * Opens [url] from [activity]: through the screen's own navigator where it has one,
         * otherwise in a browser.
         */
        fun open(activity: Activity, url: String) {
            val host = activity as? app.ui.BaseActivity
            if (host != null) {
                host.urlNavigator.openUrl(url)
                return
            }
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                app.logging.Logger.log("No app can open $url")
            }
        }
    }
}
