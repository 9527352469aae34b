package app.base2

import app.chat.model.TimelineItem
import app.inject.FeedTab
import app.repository.TimelineApiResult
import app.repository.TimelineRepository
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException

/**
 * Asks the server for timeline item [itemId] as the signed-in user [userId] may see it
 * ([OpenArticleJob]'s access check): the answer, with the item as its body when it is allowed.
 * Null when nobody is signed in.
 */
internal suspend fun TimelineRepository.submitRequest(itemId: String, userId: String): TimelineApiResult<TimelineItem>? =
    if (userId.isEmpty()) null else TimelineApiResult(api.getTimelineItem(itemId))

/**
 * Opens [app] (a page's or community's app that a link names) on its screen: a documents app in
 * its folder view, any other app with a feed tab among its sender's apps; [openSubComment] and
 * [mainCommentId] name a comment to show; an app the app has no screen for opens in the browser.
 * Throws [ModuleNotSupportedException] for an app that can't be had.
 */
internal fun AppNavigator.openModule(app: AppResponse?, openSubComment: Boolean?, mainCommentId: String?) {
    val senderId = app?.senderId ?: throw ModuleNotSupportedException()
    when {
        app.key == FeedTab.DOCUMENTS.key ->
            openDocumentsApp(openSubComment, app.rootFolderId, senderId, app.displayName, mainCommentId)
        // an app with a screen here opens among its sender's apps; any other (a form) in the browser
        app.key in com.quaranix.messenger.android.feature.home.news.FeedsViewModel.defaultFeedKeys -> openOtherApps(app)
        else -> openUrlInPreferredBrowser(buildAppUrl(app))
    }
}
