/*
 * Starts the app's screens from one host activity and builds the web links the app shares or
 * opens. Almost every route fills an Intent with string-keyed extras and hands it to startIntent,
 * so each extra key must match, letter for letter, what the receiving screen reads. Some routes
 * first check permissions or feature access through featureManager or the stored permissions and
 * throw instead of navigating. The link builders only join the stored domain with fields of the
 * given model into an https path. The browser, download and store routes go to other apps and
 * catch their own failures.
 */
package app.base2

import android.app.Activity
import android.app.DownloadManager
import android.webkit.CookieManager
import app.blog.FeedType
import app.timeline.TimelineCreateType
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Context
import app.analytics.getProfileId
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.settings.SettingsActivity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import app.chat.model.Channel
import app.home.HomeTab
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.inject.FeedTab
import app.inject.InjectableActivity
import app.likes.LikesDialogFragment
import app.moreoptions.DocumentMoreOption
import app.prefs.SharedPrefsStorage
import app.sync.ChannelSyncManager
import app.data.TranslationsRepository

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.news.BlogArticlesActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse.Params as NotificationTargetParamsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.ImageSource

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity

import fileDetails.FileData

import timber.log.Timber

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import androidx.core.content.ContextCompat

import java.io.File
import java.net.URLEncoder

import app.views.bind.showToast

/**
 * The constructor keeps its collaborators as private fields. sharedPrefsStorage supplies the
 * domain, user id, slug, lock state and browser preference. modelSyncer is asked to sync a channel
 * before it opens and is reset before a forced update. featureManager decides whether communities,
 * pages and profiles may be opened.
 */
class AppNavigator(
        activity: FragmentActivity,
        private val cacheDir: String,
        private val sharedPrefsStorage: SharedPrefsStorage,
        private val modelSyncer: ChannelSyncManager,
        private val translationsRepository: TranslationsRepository,
        private val featureManager: FeatureFlags
) {
    /**
     * The host is kept typed as Activity, although the constructor takes a FragmentActivity.
     * openReactions relies on that to cast it back for its supportFragmentManager.
     */
    val activity: Activity = activity

    /**
     * The likes dialog helpers need no navigator instance, so screens that only hold a fragment or
     * activity can call them.
     */
    companion object {

        /**
         * Uses the fragment's child manager, so the dialog belongs to that fragment and goes away
         * with it.
         */
        fun showLikesDialogInFragment(fragment: Fragment, targetType: TargetTypeEnum, id: String) {
            showLikesDialog(fragment.childFragmentManager, targetType, id)
        }

        /**
         * Every entry point for the likes dialog ends here. The dialog is built from the enum's
         * string value, not the enum itself. Nothing checks the tag for an existing dialog, so two
         * calls add two dialogs. commit() runs the transaction later and, as in the fragment
         * library, throws if the manager's state is already saved.
         */
        fun showLikesDialog(fragmentManager: FragmentManager, targetType: TargetTypeEnum, id: String) {
            val likesDialogFragment: Fragment = LikesDialogFragment.newInstance(targetType.value, id)
            // adds the dialog without a container view and commits the transaction
            val transaction = fragmentManager.beginTransaction()
            transaction.add(0, likesDialogFragment, "LikesDialogFragment")
            transaction.commit()
        }

        /**
         * Uses the activity's own fragment manager, so the dialog belongs to the activity.
         */
        fun showLikesDialogInActivity(activity: InjectableActivity, targetType: TargetTypeEnum, id: String) {
            showLikesDialog(activity.supportFragmentManager, targetType, id)
        }
    }

    /**
     * Dispatches on the sender's type name: "user", "workspace", "page" or "event". Any other name
     * opens nothing and returns quietly. The permission exceptions thrown by openContactDetails,
     * openCommunity and openEvtaRia are not caught here and reach the caller.
     */
    fun openSenderTarget(sender: Sender) {
        // A workspace is opened by its slug when it has one, else by its id.
        when (sender.typeName) {
            "user" -> openContactDetails(sender.id, true)
            "workspace" -> openCommunity(sender.slug ?: sender.id)
            "page" -> openEvtaRia(sender.id)
            "event" -> openEventDetails(sender.id)
        }
    }

    /**
     * With the defaults, a report of a timeline item is opened with both flags false. The target
     * type goes in as an enum extra, so the report screen gets the constant itself.
     */
    fun openReportItem(itemId: String, reportUserOrPost: Boolean = false, blockUserOrPost: Boolean = false, targetType: TargetTypeEnum = TargetTypeEnum.TIMELINE_ITEM) {
        val reportActivityIntent = Intent(activity, ReportItemActivity::class.java)
        reportActivityIntent.putExtra("itemId", itemId)
        reportActivityIntent.putExtra("itemType", targetType)
        reportActivityIntent.putExtra("blockUserOrPost", blockUserOrPost)
        reportActivityIntent.putExtra("reportUserOrPost", reportUserOrPost)
        startIntent(reportActivityIntent)
    }

    /**
     * Nullable Booleans are passed as they are. When one is null, a receiver that reads it with a
     * default gets that default.
     */
    fun openSubComments(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?, headerCommentUserSlug: String?, headerCommentUserId: String? = null) {
        val intent = Intent(activity, SubCommentActivity::class.java)
        intent.putExtra("parentComment", parentComment)
        intent.putExtra("showFreezeComments", showFreezeComments)
        intent.putExtra("allowWritingComments", allowWritingComments)
        intent.putExtra("headerCommentUserSlug", headerCommentUserSlug)
        intent.putExtra("headerCommentUserId", headerCommentUserId)
        startIntent(intent)
    }

    /**
     * The short form for callers that have no header comment: both header fields go in as null.
     */
    fun openSubComments(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?) {
        openSubComments(parentComment, showFreezeComments, allowWritingComments, null, null)
    }

    /**
     * Every argument is optional. Note that the post id travels under the key "comms_post_id" and
     * the others under camel-case keys, so the reader must use those exact names.
     */
    fun openTimelineDetails(timelineItemId: String? = null, openSubComment: Boolean? = false, isStory: Boolean = false, mainCommentId: String? = null, commsPostId: String? = null) {
        val intent = Intent(activity, TimelineDetailsActivity::class.java)
        intent.putExtra("timelineItemId", timelineItemId)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("isStory", isStory)
        intent.putExtra("comms_post_id", commsPostId)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    /**
     * A null or blank url adds no extra at all, so the login screen falls back to whatever it does
     * without one.
     */
    fun openWebLogin(url: String?) {
        val intent = Intent(activity, WebLoginActivity::class.java)
        // isNullOrBlank also rejects "   ", not only null and "".
        if (!url.isNullOrBlank()) {
            intent.putExtra("extra_login_url", url)
        }
        startIntent(intent)
    }

    /**
     * The wiki screen is named by its class-name string. If no such activity is declared, starting
     * it throws ActivityNotFoundException, and startIntent does not catch that.
     */
    fun openWikiArticle(openSubComment: Boolean?, wikiArticleId: String, wikiAppId: String, senderId: String, mainCommentId: String?) {
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity")
        intent.putExtra("wikiAppClickedWikiId", wikiArticleId)
        intent.putExtra("wikiAppId", wikiAppId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    /**
     * The short form opens the article itself: openSubComment is false and there is no comment to
     * scroll to.
     */
    fun openWikiArticle(wikiArticleId: String, wikiAppId: String, senderId: String) {
        openWikiArticle(false, wikiArticleId, wikiAppId, senderId, null)
    }

    fun openEventDetails(idOrSlug: String) {
        val intent = Intent(activity, EventDetailsActivity::class.java)
        intent.putExtra("eventIdOrSlug", idOrSlug)
        startIntent(intent)
    }

    /**
     * The share screen is also named by class-name string. The post id may be null and is passed
     * on as null.
     */
    fun openShareItem(postId: String?, sharablePostType: String) {
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity")
        intent.putExtra("shareable_post_id", postId)
        intent.putExtra("shareable_post_type", sharablePostType)
        startIntent(intent)
    }

    /**
     * Plain ACTION_VIEW goes to whatever app handles the link. FLAG_ACTIVITY_NEW_TASK puts the
     * browser in its own task. Any failure, such as no app for the scheme or a malformed uri, is
     * only logged, so the caller never learns the link did not open.
     */
    fun openUrlInBrowser(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            Timber.e("Could not be opened in browser")
        }
    }

    /**
     * Tries a custom tab in the browser package that the stored preference picks, and falls back
     * to openUrlInBrowser on any exception. The inner catch handles the chosen package being
     * missing: startActivity then throws ActivityNotFoundException. The outer catch handles
     * failures while building the tab or reading the preference.
     */
    fun openUrlInPreferredBrowser(url: String) {
        try {
            val customTabsIntentBuilder = CustomTabsIntent.Builder()
            customTabsIntentBuilder.setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(Color.BLACK or ContextCompat.getColor(activity, R.color.colorPrimaryDark)).build())
            val customTabsIntent = customTabsIntentBuilder.build()

            // An unset preference reads as "", which does not equal "edge", so the other package
            // is used.
            val preferredBrowser: String = sharedPrefsStorage.settings.getString("key_preferred_browser", "").get()
            val useEdge = preferredBrowser == "edge"

            try {
                customTabsIntent.intent.apply {
                    // Pinning the package keeps the tab out of the chooser. It is also why a
                    // device without that browser lands in the catch below.
                    if (useEdge) setPackage("com.microsoft.emmx") else setPackage("com.android.chrome")
                    data = Uri.parse(url)
                }
                // The builder's start animation bundle is passed with the intent, so the tab opens
                // with its configured transition.
                activity.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle)
            } catch (e: Exception) {
                // The fallback runs before the log line. A failure in the fallback is caught
                // inside openUrlInBrowser itself.
                openUrlInBrowser(url)
                Timber.e("Could not be opened in browser")
            }
        } catch (e: Exception) {
            openUrlInBrowser(url)
            Timber.e("Could not be opened in browser")
        }
    }

    /**
     * Builds a SENDTO intent with a mailto: scheme and the address as a one-element EXTRA_EMAIL
     * array, then wraps it in a chooser titled with the localized "choose app" string.
     */
    fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/plain"
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        val title = activity.getString(R.string.shared_choose_app)
        val chooser = Intent.createChooser(intent, title)
        activity.startActivity(chooser)
    }

    /**
     * The common exit for most routes. It adds no flags and catches nothing, so a missing activity
     * throws ActivityNotFoundException to the caller.
     */
    fun startIntent(intent: Intent) {
        activity.startActivity(intent)
    }

    fun buildBlogArticleUrl(data: NotificationTargetParamsResponse?): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = data?.senderType
        val senderSlug: String? = data?.senderId
        val appId: String? = data?.appId
        val id: String? = data?.id
        return "https://$domain/${senderType}s/$senderSlug/apps/blog/${appId}/view/$id"
    }

    /**
     * The file name is encoded with URLEncoder's form encoding, so "my report.pdf" becomes
     * "my+report.pdf". The sender and file ids go in unencoded.
     */
    fun buildDocumentUrl(documentMoreOption: DocumentMoreOption): String {
        return with(documentMoreOption) {
            val domain = sharedPrefsStorage.domain
            val encodedFileName = fileName?.let { fileName -> URLEncoder.encode(fileName, "UTF-8") }
            "https://$domain/files/$senderId/$fileId/$encodedFileName"
        }
    }

    fun buildFileUrl(data: NotificationTargetParamsResponse): String {
        val domain = sharedPrefsStorage.domain
        val senderId = data.senderId
        val fileId = data.id
        return "https://$domain/files/$senderId/$fileId"
    }

    fun buildAppUrl(app: AppResponse): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = app.senderType
        val senderSlug: String? = app.senderSlug
        val docKey: String? = app.key
        val docSlug: String? = app.slug
        return "https://$domain/${senderType}s/$senderSlug/apps/$docKey/$docSlug"
    }

    /**
     * This path uses the sender id, not the slug, in the slug position.
     */
    fun buildAppSettingsUrl(app: AppResponse): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = app.senderType
        val senderSlug: String? = app.senderId
        return "https://$domain/${senderType}s/$senderSlug/settings"
    }

    fun buildTimelineItemUrl(data: NotificationTargetParamsResponse): String {
        val domain: String = sharedPrefsStorage.domain
        val postId: String? = data.id
        return "https://$domain/timeline/item/$postId"
    }

    fun buildWikiUrl(data: NotificationTargetParamsResponse?): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = data?.senderType
        val senderSlug: String? = data?.senderId
        val appId: String? = data?.appId
        val id: String? = data?.id
        return "https://$domain/${senderType}s/$senderSlug/apps/wiki/${appId}/list/view/$id"
    }

    /**
     * Builds the same wiki path as buildWikiUrl, but from ArticleParams instead of notification
     * params.
     */
    fun buildArticleUrl(data: ArticleParams?): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = data?.senderType
        val senderSlug: String? = data?.senderId
        val appId: String? = data?.appId
        val id: String? = data?.id
        return "https://$domain/${senderType}s/$senderSlug/apps/wiki/${appId}/list/view/$id"
    }

    /**
     * The channel is synced before its screen starts. Single channels open the one-to-one screen,
     * and every other type opens the group screen.
     */
    fun openChannel(channel: Channel, recreateHomeActivity: Boolean) {
        val channelId = channel.id
        modelSyncer.syncChannel(channelId)
        val activityClass = if (channel.type == ChannelType.SINGLE) SingleChannelActivity::class.java else GroupChannelActivity::class.java
        val intent = Intent(activity, activityClass)
        intent.putExtra("channelId", channel.id)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        // When the home screen must be rebuilt, startActivities creates a back stack of home,
        // selected on tab index 1, with the channel on top. Back from the channel then lands on
        // home. Without the flag only the channel screen starts.
        if (recreateHomeActivity) {
            val homeIntent = Intent(activity, HomeActivity::class.java)
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            homeIntent.putExtra("key_tab_to_select", 1)
            activity.startActivities(arrayOf(homeIntent, intent))
        } else {
            startIntent(intent)
        }
    }

    /**
     * Opens the home screen (the one already open, if any) on the tab [tabToSelect].
     */
    fun openFeed(tabToSelect: HomeTab) {
        // CLEAR_TOP with SINGLE_TOP finishes anything above an existing home screen and delivers
        // the intent to it instead of creating a new one.
        val intent = Intent(activity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The tab goes as the enum's ordinal, so the third HomeTab constant is sent as 2.
        // Reordering HomeTab changes which tab every caller opens.
        intent.putExtra("key_tab_to_select", tabToSelect.ordinal)
        startIntent(intent)
    }

    /**
     * The whole news item goes in the extras, and "fromExternal" is always true on this route.
     */
    fun openBlogArticle(news: NewsEntity, openSubComment: Boolean? = false, mainCommentId: String? = null, loadPerApp: Boolean = false) {
        val intent = Intent(activity, BlogArticlesActivity::class.java)
        intent.putExtra("newsItem", news)
        intent.putExtra("loadPerApp", loadPerApp)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        intent.putExtra("fromExternal", true)
        startIntent(intent)
    }

    fun openCommunitiesList(showInviteList: Boolean = false, showAllList: Boolean = false) {
        val intent = Intent(activity, CommunitiesListActivity::class.java)
                .putExtra("showInviteList", showInviteList)
                .putExtra("showAllList", showAllList)
        startIntent(intent)
    }

    /**
     * Throws CantAccessCommunitiesException, before any intent is built, when workspaces are not
     * enabled for the user. Callers such as openSenderTarget must expect it.
     */
    fun openCommunity(communityIdOrSlug: String) {
        if (!featureManager.hasWorkspacesAccess) {
            throw CantAccessCommunitiesException()
        }
        val intent = Intent(activity, CommunityDetailsActivity::class.java)
        intent.putExtra("communityIdOrSlug", communityIdOrSlug)
        startIntent(intent)
    }

    /** Opens the search of communities or pages ([domain]) by name and category. */
    fun openSearch(domain: com.quaranix.messenger.android.feature.search.SearchDomain) {
        val intent = Intent(activity, com.quaranix.messenger.android.feature.search.SearchActivity::class.java)
        intent.putExtra("searchDomain", domain)
        startIntent(intent)
    }

    /**
     * Checks permission by whose profile this is. An id or slug equal to the signed-in user's own
     * needs ACCESS_OWN_USER_PROFILE; anyone else needs ACCESS_OTHER_USER_PROFILE. The matching
     * exception is thrown when the permission is missing.
     */
    fun openContactDetails(slugOrUserId: String, recreateHomeActivity: Boolean) {
        // A stored slug that is unset reads as "". An empty slugOrUserId would therefore count as
        // the own profile.
        if (slugOrUserId == sharedPrefsStorage.userId || slugOrUserId == sharedPrefsStorage.settings.getString("slug", "").get()) {
            if (!featureManager.sharedPrefs.getPermissions().contains("ACCESS_OWN_USER_PROFILE")) {
                throw CantAccessOwnProfile()
            }
        } else {
            if (!featureManager.sharedPrefs.getPermissions().contains("ACCESS_OTHER_USER_PROFILE")) {
                throw CantAccessOtherUserProfile()
            }
        }
        val intent = Intent(activity, ContactDetailsActivity::class.java)
        intent.putExtra("contactId", slugOrUserId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        startIntent(intent)
    }

    /**
     * Catches every exception, not only the two permission ones. A missing activity also ends in
     * the no-permission toast.
     */
    fun openContactDetailsOrWarn(slugOrUserId: String) {
        try {
            openContactDetails(slugOrUserId, true)
        } catch (ex: Exception) {
            activity.showToast(R.string.shared_no_permission_subtitle)
        }
    }

    /**
     * The result comes back to the fragment's onActivityResult under request code 3, which is why
     * a fragment is passed and not only the host.
     */
    fun openCreateTimelineItem(fragment: Fragment, recipientIdOrSlug: String, senderName: String?, initialAction: String?, timelineType: String?) {
        val intent = Intent(activity, CreateTimelineItemActivity::class.java)
        intent.putExtra("senderId", recipientIdOrSlug)
        intent.putExtra("senderName", senderName)
        intent.putExtra("key_initial_action", initialAction)
        intent.putExtra("timelineType", timelineType)
        fragment.startActivityForResult(intent, 3)
    }

    /**
     * Every argument except senderId may be null and is passed on as it is.
     */
    fun openDocumentsApp(openSubComment: Boolean?, rootFolderId: String?, senderId: String, documentAppFolderName: String?, mainCommentId: String?) {
        val intent = Intent(activity, DocumentsAppActivity::class.java)
        intent.putExtra("rootFolderId", rootFolderId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("documentAppFolderName", documentAppFolderName)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    /**
     * The sync manager is reset before the update screen starts. CLEAR_TASK with NEW_TASK then
     * leaves that screen alone in a fresh task, so back cannot return to the app.
     */
    fun openAppUpdate() {
        modelSyncer.reset()
        val intent = Intent(activity, EnforceAppUpdateActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * "key_set_initial_password" is always true. The initial flag only decides whether the task is
     * cleared first, as in the lock flow started by showAppLockScreen.
     */
    fun openSetInitialPassword(initial: Boolean = false) {
        val intent = Intent(activity, SecurityActivity::class.java)
        intent.putExtra("key_set_initial_password", true)
        //clear the stack in case of initial password setup flow
        if (initial) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Started for a result on the host activity under request code 1704.
        activity.startActivityForResult(intent, 1704)
    }

    fun openFileDetails(file: FileData, openSubComment: Boolean? = false, mainCommentId: String? = null) {
        val intent = Intent(activity, FileDetailsActivity::class.java)
        intent.putExtra("file", file)
        intent.putExtra("hideDownloadButton", false)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    /**
     * The feed tab is derived from the app's key through FeedTab.fromKey, and the other extras are
     * copied straight from the app response.
     */
    fun openOtherApps(app: AppResponse) {
        val intent = Intent(activity, OtherAppsActivity::class.java)
        intent.putExtra("senderId", app.senderId)
        intent.putExtra("senderName", app.displayName)
        intent.putExtra("selectedFeedTab", FeedTab.fromKey(app.key))
        intent.putExtra("appId", app.id)
        intent.putExtra("rootFolderId", app.rootFolderId)
        startIntent(intent)
    }

    /**
     * Throws CantAccessPagesException without pages access. The page screen is started for a
     * result on the host activity under request code 2.
     */
    fun openEvtaRia(pageItemId: String) {
        if (!featureManager.hasPagesAccess) {
            throw CantAccessPagesException()
        }
        val intent = Intent(activity, EvtaRiaDetailActivity::class.java)
        intent.putExtra("pageItemId", pageItemId)
        activity.startActivityForResult(intent, 2)
    }

    /**
     * The app lock's unlock screen once a lock passcode is set; where the lock is forced and none
     * is set yet, the screen that sets it. The lock screen itself is not locked again.
     */
    fun showAppLockScreen(initialUnlock: Boolean) {
        // The lock screen is itself a SecurityActivity, so this return keeps it from opening
        // another copy on top of itself.
        if (activity is SecurityActivity) return
        // With no stored passcode there is nothing to unlock. Only a forced lock then leads to
        // setting a passcode, with the task cleared; otherwise nothing opens.
        if (sharedPrefsStorage.encryptedLockPassword.isEmpty()) {
            if (sharedPrefsStorage.isAppLockEnabled) openSetInitialPassword(true)
            return
        }
        openUnlockScreen(initialUnlock, null)
    }

    /**
     * The notification payload is added only when present, so the extra is absent, not null, for a
     * plain unlock.
     */
    fun openUnlockScreen(initialUnlock: Boolean, payload: FirebasePayload?) {
        val intent = Intent(activity, SecurityActivity::class.java)
        intent.putExtra("key_go_to_unlock", true)
        intent.putExtra("key_initial_unlock", initialUnlock)
        payload?.let { intent.putExtra("key_notification_payload", it) }
        startIntent(intent)
    }

    /**
     * The local file is shown as a one-item gallery at index 0. The mime type is always
     * "image/jpg", whatever the file's real format, and the source is marked as attached locally.
     */
    fun openImageFile(image: File) {
        val listOfUrls = mutableListOf<ImageSource>()
        val source = ImageSource(mimeType = "image/jpg", imageUrl = image.path)
        source.isAttachedLocally = true
        listOfUrls.add(source)
        openPhotoDetail(0, listOfUrls)
    }

    /**
     * A remote image becomes a one-item gallery at index 0. A null mime type is passed through.
     */
    fun openImageUrl(downloadUrl: String, mimeType: String?) {
        val listOfUrls = mutableListOf<ImageSource>()
        listOfUrls.add(ImageSource(downloadUrl = downloadUrl, mimeType = mimeType))
        openPhotoDetail(0, listOfUrls)
    }

    /**
     * Opens the gallery of [media] (image sources) at [index].
     */
    fun openMedia(index: Int, media: List<*>) {
        // Each element is cast to ImageSource, so a list holding anything else throws
        // ClassCastException before the screen opens.
        openPhotoDetail(index, media.map { it as ImageSource })
    }

    /**
     * Opens the image at [url] on its own in the gallery (a widget image's preview).
     */
    fun openImagePreview(url: String) {
        openImageUrl(url, null)
    }

    /**
     * Opens a shared link that the app can't show itself, in the preferred browser.
     */
    fun openFreigabePlayer(link: String) {
        openUrlInPreferredBrowser(link)
    }

    /**
     * The list is copied into an ArrayList because Bundle.putSerializable needs a Serializable
     * value. The index is not range-checked here.
     */
    fun openPhotoDetail(index: Int, attachments: List<ImageSource>) {
        val intent = Intent(activity, PhotoDetailActivity::class.java)
        val b = Bundle().apply {
            putSerializable("imageList", ArrayList(attachments))
            putInt("selected_image_index", index)
        }
        intent.putExtras(b)
        startIntent(intent)
    }

    /**
     * The screen the navigator starts its activities from.
     */
    val context: Context
        get() = activity

    /**
     * The members below are the names the screens call, each onto the navigation above or onto
     * the screen it names.
     */
    fun startActivity(intent: Intent) = startIntent(intent)

    /**
     * Same as startActivity: a plain pass-through to startIntent.
     */
    fun openActivity(intent: Intent) = startIntent(intent)

    fun openSender(sender: Sender) = openSenderTarget(sender)

    fun openGallery(index: Int, media: List<*>) = openMedia(index, media)

    /**
     * Opens the post with the other details defaults: no sub-comment, not a story and no comment
     * ids.
     */
    fun openTimelinePost(timelineItemId: String) = openTimelineDetails(timelineItemId = timelineItemId)

    fun openFile(file: FileData) = openFileDetails(file)

    /**
     * Opens a file known only by its download link: an image in the gallery, anything else in the
     * browser.
     */
    fun openFile(downloadUrl: String, mimeType: String?) {
        // Only a mime type beginning with "image/" goes to the gallery. A null type or, for
        // example, "application/pdf" goes to the browser.
        if (mimeType?.startsWith("image/") == true) openImageUrl(downloadUrl, mimeType) else openUrlInBrowser(downloadUrl)
    }

    /**
     * The text shared for a document: its link.
     */
    fun shareText(documentMoreOption: DocumentMoreOption): String = buildDocumentUrl(documentMoreOption)

    fun articleUrl(data: ArticleParams?): String = buildArticleUrl(data)

    fun openPage(pageItemId: String) = openEvtaRia(pageItemId)

    /**
     * The article is opened from an entity built from its id alone, with the other defaults of
     * openBlogArticle.
     */
    fun openNewsArticle(newsArticleId: String) = openBlogArticle(NewsEntity(id = newsArticleId))

    /**
     * Opens a link in the preferred browser; a missing link opens nothing.
     */
    fun openLink(url: String?) {
        // Null, empty and blank links are all dropped quietly.
        if (!url.isNullOrBlank()) openUrlInPreferredBrowser(url)
    }

    /**
     * Opens the profile a profile link points at, or warns when it may not be seen.
     */
    fun openProfile(profileUrl: String) = openContactDetailsOrWarn(getProfileId(profileUrl))

    /**
     * The parameters arrive as article, sender and app but are handed on in openWikiArticle's
     * order of article, app and sender. Its exceptions are not caught here.
     */
    fun containerDocumentDetailsOrWarn(wikiArticleId: String, senderId: String, wikiAppId: String) = openWikiArticle(wikiArticleId, wikiAppId, senderId)

    fun openSubCommentsFor(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?) =
        openSubComments(parentComment, showFreezeComments, allowWritingComments)

    fun openCommentDetails(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?, headerCommentUserSlug: String?, headerCommentUserId: String?) =
        openSubComments(parentComment, showFreezeComments, allowWritingComments, headerCommentUserSlug, headerCommentUserId)

    fun openReplies(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?) =
        openSubComments(parentComment, showFreezeComments, allowWritingComments)

    /**
     * Lists who reacted to the target (the likes dialog).
     */
    fun openReactions(targetId: String, targetType: String) {
        // The type string is matched against each TargetTypeEnum's value. A string that matches
        // none makes first() throw NoSuchElementException. The cast back to FragmentActivity holds
        // because the constructor only accepts one.
        showLikesDialog((activity as FragmentActivity).supportFragmentManager, TargetTypeEnum.values().first { it.value == targetType }, targetId)
    }

    /**
     * Opens the details of a one-to-one chat. The screen is named by its class name, as it is
     * built after the navigation it is reached from.
     */
    fun toChannelDetails(channelId: String, recreateHomeActivity: Boolean) {
        // Uses the same extra keys as openChannel, so both screens read "channelId" and
        // "recreateHomeActivity" alike.
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity")
        intent.putExtra("channelId", channelId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        startIntent(intent)
    }

    /**
     * Opens the colleague picker that starts a new one-to-one chat (its first row starts a group).
     */
    fun openCreateChannel() {
        startIntent(Intent().setClassName(activity, "com.quaranix.messenger.android.feature.createchannel.single.CreateChannelActivity"))
    }

    /**
     * Opens the member management of group chat [channel], with its current [members] (the
     * signed-in user left out) picked.
     */
    fun manageChannelContacts(channel: Channel, members: List<app.chat.model.Contact>) {
        // putParcelableArrayListExtra takes an ArrayList, so the member list is copied into one.
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity")
        intent.putExtra("channelId", channel.id)
        intent.putParcelableArrayListExtra("contacts", ArrayList(members))
        startIntent(intent)
    }

    /**
     * Only the channel id is passed, and the attachments screen loads the rest itself.
     */
    fun toChannelAttachments(channelId: String) {
        val intent = Intent(activity, ChannelAttachmentsActivity::class.java)
        intent.putExtra("channelId", channelId)
        startIntent(intent)
    }

    /**
     * Opens the page directory (the pages the user follows, and all pages); [showAllPages] opens
     * the all-pages tab first.
     */
    fun onManageSubscribedClick(showAllPages: Boolean) {
        // The page directory is named by class-name string, and the flag goes under
        // "show_all_pages_first".
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity")
        intent.putExtra("show_all_pages_first", showAllPages)
        startIntent(intent)
    }

    /**
     * The poll or kudos composer for the timeline of [senderId]; the result comes back to
     * [fragment] under request code 3, as for openCreateTimelineItem.
     */
    fun openCreatePollOrKudos(fragment: Fragment, senderId: String, senderName: String?, feedType: FeedType, createType: TimelineCreateType) {
        // Unlike openCreateTimelineItem, the feed and create types go in as typed values under
        // their own keys.
        val intent = Intent().setClassName(activity, "com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity")
        intent.putExtra("senderId", senderId)
        intent.putExtra("senderName", senderName)
        intent.putExtra("feedType", feedType)
        intent.putExtra("timelineCreateType", createType)
        fragment.startActivityForResult(intent, 3)
    }

    /**
     * Shares timeline item [itemId] ([isShare]) on the share screen, or opens the post composer
     * for it (extras "timelineItemId", "isEdit").
     */
    fun openTimelineItemEditor(itemId: String, isEdit: Boolean = false, isShare: Boolean = false) {
        // Sharing returns early, so isEdit plays no part when isShare is true.
        if (isShare) {
            openShareItem(itemId, TargetTypeEnum.TIMELINE_ITEM.value)
            return
        }
        // The composer reads "timelineItemId" and "isEdit", not the extras openCreateTimelineItem
        // sends.
        val intent = Intent(activity, CreateTimelineItemActivity::class.java)
        intent.putExtra("timelineItemId", itemId)
        intent.putExtra("isEdit", isEdit)
        startIntent(intent)
    }

    /**
     * Downloads [url] through the system's download manager, with the session's cookies, under
     * [fileName] when given; the notification stays once it is done.
     */
    fun download(url: String, fileName: String?) {
        // The download manager makes the request itself, outside the web view's session. The web
        // view's cookies for this url are therefore copied into a Cookie header, and only when
        // there are any.
        val request = DownloadManager.Request(Uri.parse(url))
        CookieManager.getInstance().getCookie(url)?.let { request.addRequestHeader("Cookie", it) }
        // A null or blank name leaves the title to the download manager.
        if (!fileName.isNullOrBlank()) {
            request.setTitle(fileName)
        }
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    fun onCommunitiesClick() = openCommunitiesList()

    fun onSettingsClick() = startIntent(Intent(activity, SettingsActivity::class.java))

    fun onAboutAppClick() = startIntent(Intent(activity, AboutActivity::class.java))

    /**
     * Opens the events list; the list shows the invitations itself, whatever [showInviteList] is.
     */
    fun onEventsClick(showInviteList: Boolean) = startIntent(Intent().setClassName(activity, "com.quaranix.messenger.android.feature.events.EventListActivity"))

    /**
     * Opens the saved bookmarks screen with no extras.
     */
    fun onSavedBookmarksClick() = startIntent(Intent(activity, SavedBookmarkActivity::class.java))

    /**
     * Back to sign-in in a new task (after signing out).
     */
    fun onOnBoardingClick() {
        // CLEAR_TASK with NEW_TASK drops every screen of the old session, so back cannot return
        // into it.
        val intent = Intent(activity, OnBoardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startIntent(intent)
    }

    /**
     * Opens the home screen once the user may use it (signed in), else sign-in.
     */
    fun navigateToTimelineSafely(sharedPrefsStorage: SharedPrefsStorage) {
        // Reads the login state from the storage passed in, which shadows the navigator's own
        // field. Either target starts in a fresh task.
        val intent = Intent(activity, if (sharedPrefsStorage.isLoggedIn()) HomeActivity::class.java else OnBoardingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startIntent(intent)
    }

    fun openSsoLogin(url: String?) = openWebLogin(url)

    /**
     * Opens the sign-in provider's page in the browser; its callback link comes back to the app.
     */
    fun openSsoCallbackLogin(url: String) = openUrlInPreferredBrowser(url)

    fun openMarketPage() {
        // The app's own package name fills the format argument of both the market and the store
        // link.
        val packageName = activity.packageName
        try {
            // The market URL is tried first. If no app handles it, the store web URL is used; where
            // nothing opens that either, nothing is opened.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_url, packageName))))
        } catch (anfe: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.playstore_url, packageName))))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /** Android's notification settings of the app [info]. */
    fun openAppNotificationSettings(info: android.content.pm.ApplicationInfo) {
        // Opens the platform's per-app notification settings for the package of the given
        // application info.
        startIntent(Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, info.packageName))
    }

    /** The app lock's settings (they tell a set passcode from none themselves). */
    fun navigateToPasscode(passcodeSet: Boolean) = startIntent(Intent(activity, SecurityActivity::class.java))

    /** Home's menu, where the user signs out. */
    fun openLogout() = startIntent(Intent(activity, HomeActivity::class.java).putExtra("key_tab_to_select", 4))

    /** The tenant's legal information, in the browser. */
    fun openLegalInfo() = openUrlInBrowser(activity.getString(R.string.legal_info_url, sharedPrefsStorage.getDomain()))

    /**
     * The settings screens below are started by class with no extras.
     */
    fun openLicenses() = startIntent(Intent(activity, com.quaranix.messenger.android.feature.settings.LicensesActivity::class.java))

    fun openFeedback() = startIntent(Intent(activity, com.quaranix.messenger.android.feature.settings.FeedbackActivity::class.java))

    fun openLanguageSettings() = startIntent(Intent(activity, com.quaranix.messenger.android.feature.settings.LanguageActivity::class.java))
}
