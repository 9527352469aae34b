/*
 * Packs many unrelated zero-argument callbacks into one class, where caseId picks a branch and
 * captured is cast to the single object that branch needs. Some branches perform UI actions and
 * return Unit: showing a dialog, navigating, scrolling, retrying sync, or updating view-model
 * state. Others build and return adapters, renderers or navigators from injected components. A few
 * return a looked-up value such as a fragment argument, the host activity, or a reversed enum
 * mapping, and two assemble a paged message source or a permission observable. A mismatched caseId
 * and captured type fails at the cast, and case 1 alone returns captured without any cast.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Intent
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.sqlite.db.SimpleSQLiteQuery
import evtaria.ui.EvtaRiaPagerAdapter
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedActivity
import app.session.ConsumerAdapter
import app.persistence.dao.observableToLiveData
import ed.CommunitiesListAdapter
import fp.f_2
import app.sharereceiver.ShareTargetAdapter
import ic.SnackBarFactoryImpl
import java.util.concurrent.TimeUnit
import jp.j_2
import jp.m_2
import jp.s_2
import kc.CreateTimelineItemBinding
import contacts.selection.ContactsDataSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import l1.v0_2
import app.timeline.TimelineAdapter
import app.timeline.TimelineFragment
import app.timeline.TimelineItemType
import app.timeline.detail.TimelineDetailFragment
import app.inject.NonNativeAppsFragment
import sg.GridLayoutSpec
import t2.p_2
import wc.BookmarkAdapter
import app.home.ArticleWebRenderer
import x8.k7_2
import x8.m0_2
import x8.n0_2
import x8.q1_2
import x8.q4_2
import x8.v1_2
import app.channel.ui.ChannelLambda
import app.channel.ErrorHandlingFunction
import app.analytics.EnumMapper
import app.analytics.RequestState
import app.analytics.dpToPx
import xp.e_2

/**
 * Zero-argument callbacks sharing one class; [caseId] selects which body runs against [captured].
 */
class LambdaDispatcher(
    val captured: Any?,
    val caseId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> {
            (captured as p_2).b()
            Unit
        }
        // Returns the captured value unchanged, with no cast.
        1 -> captured
        2 -> {
            val fragment = captured as NonNativeAppsFragment
            val state = fragment.viewModel.appResponse
            // The URL is built and opened only once the view model holds an app response; while it
            // is null, nothing happens.
            if (state != null) {
                fragment.urlNavigator.open(fragment.navigator.buildAppUrl(state))
            }
            Unit
        }
        3 -> {
            (captured as DatePickerDialog).show()
            Unit
        }
        4 -> {
            val activity = captured as SavedBookmarkActivity
            val presenter = activity.bookMarkAdapterFactory
            // The grid spec's first argument is 4 dp converted to pixels by dpToPx.
            val thumbResolver = dpToPx(4)
            val articleGridLayoutSpec = GridLayoutSpec(thumbResolver, 0, true)
            val articles = presenter.activityComponent
            val translationsRepository = articles.singletonComponent.translationsRepositoryProvider.get()
            val singletonComponent = articles.singletonComponent
            // Every renderer and loader comes from a provider on the singleton component. The coil
            // image loader provider is asked twice, once for each of two constructor arguments.
            val headerImageRenderer = singletonComponent.markwonProvider.get()
            val markwonWebImageLoader = singletonComponent.coilImageLoaderProvider.get()
            val imageLoader = singletonComponent.imageLoaderProvider.get()
            val timelineGifAttacher = singletonComponent.coilImageLoaderProvider.get()
            val uriResolver = singletonComponent.urlResolverProvider.get()
            val liveBundle = singletonComponent.liveBundle()
            // The activity is passed in six parameter positions, so it must satisfy each of those
            // parameter types.
            BookmarkAdapter(
                translationsRepository, headerImageRenderer, markwonWebImageLoader,
                imageLoader, timelineGifAttacher, uriResolver, liveBundle,
                activity, activity, activity, activity, activity,
                articleGridLayoutSpec, activity,
            )
        }
        5 -> {
            val model = captured as ChannelViewModel
            val messages = model.messageDaoWrapper
            val channelId = model.channelId
            val messageDao = messages.messageDao
            // :channelId is bound as the query's only argument
            val query = SimpleSQLiteQuery(
                "SELECT message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted,contact.id AS contact_id, contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, contact.room AS contact_room, contact.haiiloPronouns AS contact_haiiloPronouns, contact.hasMessagingPermission AS contact_hasMessagingPermission ,attachment.id AS attachment_id, attachment.serverId AS attachment_serverId, attachment.channelId AS attachment_channelId, attachment.name AS attachment_name, attachment.originalMimeType AS attachment_originalMimeType, attachment.contentType AS attachment_contentType, attachment.length AS attachment_length, attachment.created AS attachment_created, attachment.modified AS attachment_modified, attachment.downloadUrl AS attachment_downloadUrl, attachment.localUri AS attachment_localUri, attachment.fileId AS attachment_fileId, attachment.storage AS attachment_storage, attachment.storageAvailable AS attachment_storageAvailable, attachment.webViewLink AS attachment_webViewLink, attachment.width AS attachment_width, attachment.height AS attachment_height, attachment.displayName AS attachment_displayName, attachment.orientation AS attachment_orientation  FROM message LEFT JOIN contact ON message.contact = contact.id\nLEFT JOIN (\n  SELECT message_attachment.* FROM message_attachment\n  UNION ALL\n  SELECT message.id, NULL FROM message WHERE (message.message IS NOT NULL AND message.message != '')\n) extended_message_attachment ON (extended_message_attachment.messageId = message.id)\nLEFT JOIN attachment ON (attachment.id = extended_message_attachment.attachmentId)\nWHERE message.channelId = :channelId ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC, attachment.created DESC ",
                arrayOf<Any?>(channelId),
            )
            // The query yields one row for each attachment of each message in the channel. Through
            // the UNION ALL, it also adds one row with null attachment columns for each message
            // with non-empty text. A message with neither still appears once, through the LEFT
            // JOIN. Messages without a serverId sort first, then newer messages. Because SQLite
            // sorts NULL lowest, a message's text row comes after its attachment rows.
            val givenDataSource = n0_2(messageDao, query, 7)
            val chLambda = ChannelLambda(model, 4)
            val supplier = m0_2(1, chLambda)
            val dataSourceFactory2 = n0_2(0, givenDataSource, supplier)
            // The builder's fields are all set before a() is called, and the config it returns is
            // the one passed to the final builder.
            val configBuilder = q4_2()
            configBuilder.d = false
            configBuilder.c = 50
            configBuilder.b(50)
            configBuilder.b = 25
            configBuilder.e = 150
            val config = configBuilder.a()
            ArchTaskExecutor.getIOThreadExecutor().asCoroutineDispatcher()
            // The view model's database executor is wrapped as a coroutine dispatcher. That
            // dispatcher goes to the source factory chain and, together with a main-thread
            // dispatcher, to the final builder.
            val dbExecutor = model.dbExecutor
            val fetchDispatcher = dbExecutor.asCoroutineDispatcher()
            val sourceFactory = v0_2(22, fetchDispatcher, dataSourceFactory2)
            val pagingSourceFactory = k7_2(fetchDispatcher, sourceFactory)
            val mainDispatcher = ArchTaskExecutor.getMainThreadExecutor().asCoroutineDispatcher()
            // GlobalScope is passed as the scope here, unlike the viewModelScope used in case 11.
            v1_2(GlobalScope, config, null, pagingSourceFactory, mainDispatcher, fetchDispatcher)
        }
        6 -> {
            val activity = captured as ChannelGroupDetailsActivity
            // Both channel detail screens create their members adapter through the same factory
            // call, passing themselves.
            activity.channelMembersAdapterFactory.create(activity)
        }
        7 -> {
            val activity = captured as ChannelSingleDetailsActivity
            activity.channelMembersAdapterFactory.create(activity)
        }
        8 -> {
            val activity = captured as CommunitiesListActivity
            CommunitiesListAdapter(activity)
        }
        9 -> {
            val fragment = captured as Fragment
            // A fragment with no arguments, or with no senderId key, yields an empty string rather
            // than null.
            fragment.arguments?.getString("senderId") ?: ""
        }
        10 -> {
            val target = captured as ReportUserActivity
            target.onBackPressed()
            Unit
        }
        11 -> {
            val viewModel = captured as ReportUserViewModel
            // Re-reads the state on every pass and retries until compareAndSet succeeds. This way,
            // a concurrent update between the read and the write is never overwritten, and the
            // IN_PROGRESS copy always starts from the latest value.
            while (true) {
                val state = viewModel.mutableState
                val old = state.value
                val reportUiState = old.copy(RequestState.IN_PROGRESS)
                if (state.compareAndSet(old, reportUiState)) break
            }
            // The report is sent only after the state shows IN_PROGRESS. It runs in
            // viewModelScope, so it is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.sendReport() }
            Unit
        }
        12 -> {
            val home = captured as HomeActivity
            // Sync is retried first, and the snackbar step follows it.
            home.viewModel.syncController.retry()
            // The factory must be a SnackBarFactoryImpl or the cast throws. When no snackbar is
            // currently held, the call on it is skipped.
            val snackBarFactory = home.snackBarFactory as SnackBarFactoryImpl
            snackBarFactory.snackbar?.a(3)
            Unit
        }
        13 -> {
            val viewModel = captured as ChannelListViewModel
            val observer = viewModel.sharedPrefsStorage
            // Whether the global permissions contain USE_MESSAGING is evaluated once, when this
            // branch runs, and only that boolean enters the chain.
            val debouncedFlow = observer.permissionFlow
                .k(observer.getGlobalPermissions().contains("USE_MESSAGING"))
                .o(5)
            val delaySubscriptionFlow = j_2(debouncedFlow, TimeUnit.MILLISECONDS, e_2.b)
            val delaySubscriptionOnNext = m_2(delaySubscriptionFlow)
            // The view model's error handler is wrapped in a consumer and placed in the chain. The
            // finished observable is then converted to LiveData for observers.
            val errorHandler = ErrorHandlingFunction(viewModel.viewModelErrorHandler, 0)
            val errorConsumer = ConsumerAdapter(27, errorHandler)
            val observable = s_2(delaySubscriptionOnNext, f_2.d, errorConsumer)
                .e(viewModel.mainScheduler)
            observableToLiveData(observable)
        }
        14 -> {
            val notifications = captured as NotificationsViewModel
            val invalidationTracker = notifications.invalidationTracker
            // The wall-clock time in milliseconds is stored, so any comparison against lastSeenAt
            // must use the same clock.
            val startTime = System.currentTimeMillis()
            invalidationTracker.lastSeenAt = startTime
            Unit
        }
        15 -> {
            val timelineAdapter = captured as TimelineAdapter
            // The adapter's create-item handler must be a TimelineFragment, otherwise the cast
            // throws; a click here always creates a POST item.
            val timelineFragment = timelineAdapter.onClickTimelineCreateItem as TimelineFragment
            timelineFragment.createNewItem(TimelineItemType.POST)
            Unit
        }
        16 -> {
            val binding = captured as CreateTimelineItemBinding
            val scrollView: NestedScrollView = binding.createTimelineItemScrollView
            // Scroll so that the bottom of the last child becomes visible
            val child = scrollView.getChildAt(scrollView.childCount - 1)
            // For example, padding 16, child bottom 1200, view height 800 and scrollY 100 give
            // 316, the distance still hidden below the view. Zero or a negative value means the
            // bottom is already visible.
            val bottom = scrollView.paddingBottom + child.bottom -
                scrollView.height - scrollView.scrollY
            scrollView.u(0, bottom, false)
            Unit
        }
        17, 20, 21, 22 -> {
            val fragment = captured as Fragment
            // Four case ids share this body and return the host activity. requireActivity throws
            // IllegalStateException when the fragment is not attached.
            fragment.requireActivity()
        }
        18 -> {
            val fragment = captured as TimelineDetailFragment
            val urlNavigator = fragment.urlNavigator
            val storage = fragment.sharedPrefsStorage
            val binding = fragment.binding
            // The renderer receives the fragment itself and the root view of its current binding.
            ArticleWebRenderer(urlNavigator, fragment, storage, binding.root)
        }
        19 -> {
            val activity = captured as OnBoardingActivity
            val navigator = activity.navigator
            // The intent targets HomeActivity with the navigator's activity as context and is
            // started through the navigator, not the captured activity.
            val intent = Intent(navigator.activity, HomeActivity::class.java)
            intent.setFlags(268468224)
            navigator.startActivity(intent)
            Unit
        }
        23 -> {
            val activity = captured as ReceiveSsoCallbackActivity
            val navigator = activity.navigator
            // Same Home launch as case 19, with the same flags, here reached from the SSO callback
            // screen.
            val intent = Intent(navigator.activity, HomeActivity::class.java)
            intent.setFlags(268468224)
            navigator.startActivity(intent)
            Unit
        }
        24 -> {
            val activity = captured as EvtaRiaActivity
            EvtaRiaPagerAdapter(activity)
        }
        25 -> {
            val activity = captured as BiometricBlockedActivity
            activity.navigatorFactory.create(activity)
        }
        26 -> {
            val adapter = captured as ShareTargetAdapter
            val viewModel = adapter.channelClickHandler.viewModel
            // A null selection skips the update.
            val uris = viewModel.selectedUris.d() as List<*>?
            if (uris != null) {
                // Otherwise exactly one URI is required: two selected URIs, or none, throw
                // IllegalStateException with this message before anything is stored.
                check(uris.size == 1) { "There is no URI to use as profile picture" }
                viewModel.profilePictureUri.j(uris[0])
            }
            Unit
        }
        27 -> {
            val dataSource = captured as ContactsDataSource
            dataSource.disposables.c()
            val refreshCommand = dataSource.refreshCommand
            // The data source's disposables are acted on first, and only then is a new wrapper
            // around the refresh command handed to g.
            dataSource.g(q1_2(refreshCommand))
            Unit
        }
        else -> {
            // Reverse lookup: each enum value mapped back to its key
            (captured as EnumMapper).mapping.entries.associate { it.value to it.key }
        }
    }
}
