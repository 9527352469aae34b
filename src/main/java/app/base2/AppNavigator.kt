package app.base2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import app.chat.model.Channel2
import app.chat.model.NewsEntity
import app.chat.model.Sender
import app.inject.FeedTab
import app.inject.InjectableActivity
import app.likes.LikesDialogFragment
import app.moreoptions.DocumentMoreOption
import app.prefs.SharedPrefsStorage
import app.sync.ContactsMessagesSyncer
import app.timeline.TimelineFragment
import app.translations.TranslationsRepository

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.OtherAppsActivity
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity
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
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.ImageSource

import e6.Fragment
import e6.FragmentManager
import e6.a_2
import e6.g0_2

import fileDetails.FileData

import qx.c_2

import s.e_2

import x4.b_2

import java.io.File
import java.net.URLEncoder

import kotlin.jvm.internal.u_2

class AppNavigator(
        activity: g0_2,
        private val cacheDir: String,
        private val sharedPrefsStorage: SharedPrefsStorage,
        private val modelSyncer: ContactsMessagesSyncer,
        private val translationsRepository: TranslationsRepository,
        private val featureManager: FeatureFlags
) {
    private val activity: Activity = activity

    companion object {

        fun showLikesDialogInFragment(fragment: Fragment, targetType: TargetTypeEnum, id: String) {
            // Uses the child fragment manager so the dialog is tied to this fragment's lifecycle.
            showLikesDialog(fragment.childFragmentManager, targetType, id)
        }

        fun showLikesDialog(fragmentManager: FragmentManager, targetType: TargetTypeEnum, id: String) {
            val likesDialogFragment: Fragment = LikesDialogFragment.newInstance(targetType.value, id)
            // adds the dialog without a container view and commits the transaction
            val transaction = a_2(fragmentManager)
            // The container id is 0, so the fragment is added without a view container and shows
            // as a dialog. The tag lets it be found later.
            transaction.i(0, likesDialogFragment, "LikesDialogFragment", 1)
            transaction.f()
        }

        fun showLikesDialogInActivity(activity: InjectableActivity, targetType: TargetTypeEnum, id: String) {
            showLikesDialog(activity.supportFragmentManager, targetType, id)
        }
    }

    fun openSenderTarget(sender: Sender) {
        // Sender types not listed here are ignored, and nothing opens. A "user" sender always asks
        // for the home activity to be recreated.
        when (sender.type) {
            "user" -> openContactDetails(sender.id, true)
            "workspace" -> openCommunity(sender.slug)
            "page" -> openEvtaRia(sender.id)
            "event" -> openEventDetails(sender.id)
        }
    }

    fun openReportItem(itemId: String, reportUserOrPost: Boolean = false, blockUserOrPost: Boolean = false, targetType: TargetTypeEnum = TargetTypeEnum.TIMELINE_ITEM) {
        val reportActivityIntent = Intent(activity, ReportItemActivity::class.java)
        reportActivityIntent.putExtra("itemId", itemId)
        reportActivityIntent.putExtra("itemType", targetType)
        reportActivityIntent.putExtra("blockUserOrPost", blockUserOrPost)
        reportActivityIntent.putExtra("reportUserOrPost", reportUserOrPost)
        startIntent(reportActivityIntent)
    }

    fun openSubComments(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?, headerCommentUserSlug: String?, headerCommentUserId: String? = null) {
        val intent = Intent(activity, SubCommentActivity::class.java)
        intent.putExtra("parentComment", parentComment)
        intent.putExtra("showFreezeComments", showFreezeComments)
        intent.putExtra("allowWritingComments", allowWritingComments)
        intent.putExtra("headerCommentUserSlug", headerCommentUserSlug)
        intent.putExtra("headerCommentUserId", headerCommentUserId)
        startIntent(intent)
    }

    fun openSubComments(parentComment: String?, showFreezeComments: Boolean?, allowWritingComments: Boolean?) {
        openSubComments(parentComment, showFreezeComments, allowWritingComments, null, null)
    }

    fun openTimelineDetails(timelineItemId: String? = null, openSubComment: Boolean? = false, isStory: Boolean = false, mainCommentId: String? = null, commsPostId: String? = null) {
        val intent = Intent(activity, TimelineDetailsActivity::class.java)
        intent.putExtra("timelineItemId", timelineItemId)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("isStory", isStory)
        intent.putExtra("comms_post_id", commsPostId)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    fun openWebLogin(url: String?) {
        val intent = Intent(activity, WebLoginActivity::class.java)
        // A null or blank URL leaves the extra unset, so the login screen receives no URL at all.
        if (!url.isNullOrBlank()) {
            intent.putExtra("extra_login_url", url)
        }
        startIntent(intent)
    }

    fun openWikiArticle(openSubComment: Boolean?, wikiArticleId: String, wikiAppId: String, senderId: String, mainCommentId: String?) {
        val intent = Intent(activity, WikiAppActivity::class.java)
        intent.putExtra("wikiAppClickedWikiId", wikiArticleId)
        intent.putExtra("wikiAppId", wikiAppId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    fun openWikiArticle(wikiArticleId: String, wikiAppId: String, senderId: String) {
        openWikiArticle(false, wikiArticleId, wikiAppId, senderId, null)
    }

    fun openEventDetails(idOrSlug: String) {
        val intent = Intent(activity, EventDetailsActivity::class.java)
        intent.putExtra("eventIdOrSlug", idOrSlug)
        startIntent(intent)
    }

    fun openShareItem(postId: String?, sharablePostType: String) {
        val intent = Intent(activity, ShareItemActivity::class.java)
        intent.putExtra("shareable_post_id", postId)
        intent.putExtra("shareable_post_type", sharablePostType)
        startIntent(intent)
    }

    fun openUrlInBrowser(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // NEW_TASK opens the external viewer in its own task. Any launch failure, such as
                // no handler for the scheme, is only logged.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } catch (e: Exception) {
            c_2.a.l("Could not be opened in browser")
        }
    }

    fun openUrlInPreferredBrowser(url: String) {
        try {
            val customTabsIntentBuilder = e_2()
            // The toolbar colour is ORed with Color.BLACK, which sets the alpha byte to 0xFF so
            // the colour is always fully opaque, whatever alpha the resource carries.
            customTabsIntentBuilder.b.a = Color.BLACK or b_2.a(activity, R.color.colorPrimaryDark)
            val customTabsIntent = customTabsIntentBuilder.a()

            // An unset preference reads as an empty string, which is not "edge", so the other
            // fixed package is pinned.
            val preferredBrowser: String = sharedPrefsStorage.settings.getString("key_preferred_browser", "").get()
            val useEdge = preferredBrowser == "edge"

            // The inner catch covers a launch failure when the pinned browser package is not
            // installed; the outer catch covers failures while building the intent or reading the
            // preference. Both fall back to a plain ACTION_VIEW launch.
            try {
                customTabsIntent.a.apply {
                    if (useEdge) setPackage("com.microsoft.emmx") else setPackage("com.android.chrome")
                    data = Uri.parse(url)
                }
                activity.startActivity(customTabsIntent.a, customTabsIntent.b)
            } catch (e: Exception) {
                openUrlInBrowser(url)
                c_2.a.l("Could not be opened in browser")
            }
        } catch (e: Exception) {
            openUrlInBrowser(url)
            c_2.a.l("Could not be opened in browser")
        }
    }

    fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/plain"
        // The "mailto:" data limits the chooser to mail apps for ACTION_SENDTO. The address goes
        // in EXTRA_EMAIL as a one-element array, as that extra expects.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        val title = activity.getString(R.string.shared_choose_app)
        val chooser = Intent.createChooser(intent, title)
        activity.startActivity(chooser)
    }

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

    fun buildDocumentUrl(documentMoreOption: DocumentMoreOption): String {
        return with(documentMoreOption) {
            val domain = sharedPrefsStorage.domain
            // Only the file name is URL-encoded; the sender and file ids are inserted as they are.
            // A null name yields the text "null" as the last path segment.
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

    fun buildAppSettingsUrl(app: AppResponse): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = app.senderType
        // The settings URL takes the sender id, while buildAppUrl takes the sender slug.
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

    fun buildArticleUrl(data: ArticleParams?): String {
        val domain: String = sharedPrefsStorage.domain
        val senderType: String? = data?.senderType
        val senderSlug: String? = data?.senderId
        val appId: String? = data?.appId
        val id: String? = data?.id
        // Same path layout as buildWikiUrl, but built from ArticleParams.
        return "https://$domain/${senderType}s/$senderSlug/apps/wiki/${appId}/list/view/$id"
    }

    fun openChannel(channel: Channel2, recreateHomeActivity: Boolean) {
        val channelId = channel.id
        // A sync is started for this channel before its screen opens, so fresh data can begin
        // loading while the activity starts.
        modelSyncer.syncChannel(channelId)
        val activityClass = if (channel.type == ChannelType.SINGLE) SingleChannelActivity::class.java else GroupChannelActivity::class.java
        val intent = Intent(activity, activityClass)
        intent.putExtra("channelId", channel.id)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        if (recreateHomeActivity) {
            val homeIntent = Intent(activity, HomeActivity::class.java)
            homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            homeIntent.putExtra("key_tab_to_select", 1)
            // The home screen is placed below the channel in one back stack, so Back from the
            // channel lands on tab 1 instead of leaving the app. CLEAR_TOP with SINGLE_TOP reuses
            // an existing home instance rather than stacking a second one.
            activity.startActivities(arrayOf(homeIntent, intent))
        } else {
            startIntent(intent)
        }
    }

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

    fun openCommunity(communityIdOrSlug: String) {
        // This throws instead of returning quietly. openSenderTarget does not catch it, so a
        // "workspace" sender without access propagates the exception to the caller.
        if (!featureManager.hasWorkspacesAccess()) {
            throw CantAccessCommunitiesException()
        }
        val intent = Intent(activity, CommunityDetailsActivity::class.java)
        intent.putExtra("communityIdOrSlug", communityIdOrSlug)
        startIntent(intent)
    }

    fun openContactDetails(slugOrUserId: String, recreateHomeActivity: Boolean) {
        // The caller may pass either the user id or the slug, so both stored values count as "own
        // profile". If no slug is stored, the lookup yields an empty string.
        if (slugOrUserId == sharedPrefsStorage.userId || slugOrUserId == sharedPrefsStorage.settings.getString("slug", "").get()) {
            // Own and other profiles are gated by different permissions. A missing permission
            // throws before any intent is built, so callers must catch these exceptions or use
            // openContactDetailsOrWarn.
            if (!featureManager.prefsStorage.getPermissions().contains("ACCESS_OWN_USER_PROFILE")) {
                throw CantAccessOwnProfile()
            }
        } else {
            if (!featureManager.prefsStorage.getPermissions().contains("ACCESS_OTHER_USER_PROFILE")) {
                throw CantAccessOtherUserProfile()
            }
        }
        val intent = Intent(activity, ContactDetailsActivity::class.java)
        intent.putExtra("contactId", slugOrUserId)
        intent.putExtra("recreateHomeActivity", recreateHomeActivity)
        startIntent(intent)
    }

    fun openContactDetailsOrWarn(slugOrUserId: String) {
        try {
            openContactDetails(slugOrUserId, true)
        } catch (ex: Exception) {
            u_2.I(activity, R.string.shared_no_permission_subtitle)
        }
    }

    fun openCreateTimelineItem(fragment: TimelineFragment, recipientIdOrSlug: String, senderName: String?, initialAction: String?, timelineType: String?) {
        val intent = Intent(activity, CreateTimelineItemActivity::class.java)
        intent.putExtra("senderId", recipientIdOrSlug)
        intent.putExtra("senderName", senderName)
        intent.putExtra("key_initial_action", initialAction)
        intent.putExtra("timelineType", timelineType)
        // The result is delivered to the fragment, not the activity, under request code 3.
        fragment.startActivityForResult(intent, 3)
    }

    fun openDocumentsApp(openSubComment: Boolean?, rootFolderId: String?, senderId: String, documentAppFolderName: String?, mainCommentId: String?) {
        val intent = Intent(activity, DocumentsAppActivity::class.java)
        intent.putExtra("rootFolderId", rootFolderId)
        intent.putExtra("senderId", senderId)
        intent.putExtra("documentAppFolderName", documentAppFolderName)
        intent.putExtra("openSubComment", openSubComment)
        intent.putExtra("mainCommentId", mainCommentId)
        startIntent(intent)
    }

    fun openAppUpdate() {
        modelSyncer.reset()
        val intent = Intent(activity, EnforceAppUpdateActivity::class.java)
        // CLEAR_TASK is documented to take effect only together with FLAG_ACTIVITY_NEW_TASK. The
        // syncer is reset first so no background sync keeps running for the session being left.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
    }

    fun openSetInitialPassword(initial: Boolean = false) {
        val intent = Intent(activity, SecurityActivity::class.java)
        // This extra is always true; the parameter only controls the stack clearing.
        intent.putExtra("key_set_initial_password", true)
        //clear the stack in case of initial password setup flow
        if (initial) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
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

    fun openOtherApps(app: AppResponse) {
        val intent = Intent(activity, OtherAppsActivity::class.java)
        intent.putExtra("senderId", app.senderId)
        intent.putExtra("senderName", app.displayName)
        // The app key maps to the feed tab that opens first.
        intent.putExtra("selectedFeedTab", FeedTab.fromKey(app.key))
        intent.putExtra("appId", app.id)
        intent.putExtra("rootFolderId", app.rootFolderId)
        startIntent(intent)
    }

    fun openEvtaRia(pageItemId: String) {
        // Same gate pattern as openCommunity. The result comes back to the activity under request
        // code 2.
        if (!featureManager.hasPagesAccess()) {
            throw CantAccessPagesException()
        }
        val intent = Intent(activity, EvtaRiaDetailActivity::class.java)
        intent.putExtra("pageItemId", pageItemId)
        activity.startActivityForResult(intent, 2)
    }

    fun openUnlockScreen(initialUnlock: Boolean, payload: FirebasePayload?) {
        val intent = Intent(activity, SecurityActivity::class.java)
        intent.putExtra("key_go_to_unlock", true)
        intent.putExtra("key_initial_unlock", initialUnlock)
        // The payload extra is added only when a payload exists, so the unlock screen can tell the
        // two cases apart by whether the key is present.
        payload?.let { intent.putExtra("key_notification_payload", it) }
        startIntent(intent)
    }

    fun openImageFile(image: File) {
        val listOfUrls = mutableListOf<ImageSource>()
        val source = ImageSource(mimeType = "image/jpg", imageUrl = image.path)
        // The local file path is stored as imageUrl and flagged as attached locally, so the viewer
        // loads it from disk.
        source.isAttachedLocally = true
        listOfUrls.add(source)
        openPhotoDetail(0, listOfUrls)
    }

    fun openImageUrl(downloadUrl: String, mimeType: String?) {
        val listOfUrls = mutableListOf<ImageSource>()
        listOfUrls.add(ImageSource(downloadUrl = downloadUrl, mimeType = mimeType))
        openPhotoDetail(0, listOfUrls)
    }

    fun openPhotoDetail(index: Int, attachments: List<ImageSource>) {
        val intent = Intent(activity, PhotoDetailActivity::class.java)
        val b = Bundle().apply {
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // type. The index is expected to fall within this list.
            putSerializable("imageList", ArrayList(attachments))
            putInt("selected_image_index", index)
        }
        intent.putExtras(b)
        startIntent(intent)
    }

    fun openMarketPage() {
        val packageName = activity.packageName
        try {
            // The market URL is tried first. If no app handles it, the store web URL is used; a
            // failure in that second launch is not caught.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_url, packageName))))
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.playstore_url, packageName))))
        }
    }
}
