/*
 * Turns an integer id into a newly built object: buildActivityFactory picks one of the
 * per-activity factories, buildViewModel picks and builds a view model, and
 * buildCommentThreadViewModel builds a comment-thread view model that also takes runtime
 * arguments. Each constructor argument comes from one of three places. It is either a provider
 * field on AppComponent, read with get() and cast with as, or a method of ServiceFactories run
 * over the view-model component vm, or a constructor call made on the spot, which gives every view
 * model its own helper object. The private helpers context, api and memoryDatabase keep the most
 * repeated lookups in one place, and apiService with searchRepository assemble the Ktor-based
 * search stack. An id with no branch ends in an AssertionError that carries the id, as for
 * buildViewModel(c, vm, 57).
 */
package app.di

import android.content.Context
import android.content.res.Resources
import android.webkit.CookieManager
import app.comments.CommentsViewModel2
import android.webkit.WebStorage
import app.analytics.AnalyticsTracker
import app.analytics.UriHelper
import app.analytics.ContactMatcher
import app.analytics.DispatcherProvider
import app.analytics.FileHelper
import app.analytics.Uniqizer
import app.analytics.WelcomeMessageProvider
import app.base2.FeatureFlags
import app.chat.CommentRepository
import app.data.JitTranslationRepository
import app.util.UiMessenger
import app.data.NotificationRepository
import app.data.TranslationsRepository
import app.datastore.SessionDataStore
import app.error.ErrorHandler
import app.firebase.FirebaseDataService
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ContactDao2
import app.persistence.dao.NewColleaguesDao
import app.persistence.dao.NewsDao
import app.prefs.SharedPrefsStorage
import app.repository.AnalyticsEventRepository
import app.persistence.dao.CommunityDao
import app.repository.AppsRepository
import app.repository.LaunchpadRepository
import app.repository.CommentService
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.repository.UpdateUserInteractor
import app.repository.ChannelSyncUseCase
import app.repository.ComposerGuard
import app.repository.ShareItemRepository
import app.repository.UserSettingsRepository
import app.repository.WidgetRepository
import app.repository2.SearchRepository as GlobalSearchRepositoryContract
import app.session.SessionManager
import app.settings.ui.SessionTimeoutManager
import app.sync.ApiContainer
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import app.sync.ChannelSyncManager
import app.sync.FeatureRepository
import app.sync.InvalidationTracker
import app.sync.MessageSyncDependencies
import app.sync.MessagesSyncerFactory
import app.sync.MimeTypeResolver
import app.sync.UploadManager
import app.sync.WebSocketSubscriptionManager
import app.time.TimeRenderer
import app.timeline.TimelineCryptoHelper
import app.ui.actions.WikiAppRepository
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import com.quaranix.messenger.android.feature.apps.AllAppsViewModel
import com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel
import com.quaranix.messenger.android.feature.apps.form.FormAppViewModel
import com.quaranix.messenger.android.feature.communities.CommunityInfoViewModel
import com.quaranix.messenger.android.feature.apps.content.ContentAppViewModel
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkViewModel
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsViewModel
import com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel
import com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel
import com.quaranix.messenger.android.feature.events.EventDetailViewModel
import com.quaranix.messenger.android.feature.events.EventListViewModel
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel
import com.quaranix.messenger.android.feature.home.HomeViewModel
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel
import com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutViewModel
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel
import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaViewModel
import com.quaranix.messenger.android.feature.home.news.FeedsViewModel
import com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel
import com.quaranix.messenger.android.feature.photo.PhotoDetailsViewModel
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.feature.settings.LanguageViewModel
import com.quaranix.messenger.android.feature.settings.SettingsViewModel
import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedViewModel
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel
import com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import contacts.ContactsLivePagedListFactory
import dagger.internal.Preconditions
import data.DocumentsAppRepository
import feed.GlobalSearchRepository
import image2.ImageLoader
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import net.valsarex.CookieSyncService
import translation.TranslationProvider

/*
 * What the switching providers of the activity component (kind 0) and of the view-model component
 * (kind 1) build for each id. Dagger writes these as the SwitchingProvider of each component; here
 * one SwitchingProvider class serves all three components and hands kinds 0 and 1 over to these
 * functions.
 */

private fun context(c: AppComponent): Context = Preconditions.checkNotNull(c.contextHolder.context)

/**
 * The provider's result is cast to CoyoApiInterface, so a provider that hands out another type
 * fails here with ClassCastException rather than inside a view model. Each call of api(c) asks
 * providerg0 again, so the many api(c) calls in one branch share an instance only if that provider
 * hands out one.
 */
private fun api(c: AppComponent): CoyoApiInterface = c.providerg0.get() as CoyoApiInterface

/**
 * Works like api: the in-memory database is read from providerH0 and cast. Branches use it
 * directly, for DAOs such as wikiArticleDao(), fileDetailsDao() and commentDaoLegacy(), and as the
 * third argument of every LikeRepository and AppsRepository built in this file.
 */
private fun memoryDatabase(c: AppComponent): CoyoMemoryDatabase = c.providerH0.get() as CoyoMemoryDatabase

/**
 * The Ktor API (also the Koin module's, app.search2.koinModule): a Ktor client on the app's API
 * OkHttp client, which adds the session's headers.
 */
internal fun apiService(c: AppComponent) = app.network.ApiService(
	io.ktor.client.HttpClient(io.ktor.client.engine.okhttp.OkHttp) { engine { preconfigured = c.providerc0.get() as okhttp3.OkHttpClient } },
	c.providerz0.get() as SessionDataStore,
)

/** The search repository over the Ktor API. */
internal fun searchRepository(c: AppComponent): GlobalSearchRepositoryContract =
	app.repository2.SearchRepositoryImpl(apiService(c), app.di3.DataStoreModule.provideSharedDataStore())

/**
 * The screen-level factories of one activity: each is built once per activity (the component
 * wraps its provider in a SingleCheck) over the activity's retained component.
 */
internal fun buildActivityFactory(provider: SwitchingProvider, activityComponent: ViewModelComponent): Any = when (provider.id) {
	// Ids 0 to 5, 7, 11 and 12 each wrap the activity component's serviceModule in a new factory
	// object. Ids 6, 9 and 10 have no branch in this when, so they reach the AssertionError below,
	// as does any negative id or any id above 12.
	0 -> PresenterProviderFactory(activityComponent.serviceModule)
	1 -> ControllerFactory(activityComponent.serviceModule)
	2 -> ServiceLocatorFactory(activityComponent.serviceModule)
	3 -> ContextFactory(activityComponent.serviceModule)
	4 -> ServiceFactory(activityComponent.serviceModule)
	5 -> ViewFactory(activityComponent.serviceModule)
	7 -> ItemProvider(activityComponent.serviceModule)
	// Unlike its neighbours, id 8 hands the SwitchingProvider itself, not the service module, to
	// ViewModelFactoryProvider. The resulting factory therefore holds the very provider object
	// that asked for it, including its id.
	8 -> ViewModelFactoryProvider(provider)
	11 -> ExecutorFactory(activityComponent.serviceModule)
	12 -> PayloadHandlerFactory(activityComponent.serviceModule)
	// An id that no binding has is a fault in the component itself, as in Dagger.
	else -> throw AssertionError(provider.id)
}

/**
 * The view model of one comment's thread of replies ([ViewModelFactory.create]): the comment's id,
 * whether commenting on it is locked, and whether writing is allowed.
 */
internal fun buildCommentThreadViewModel(c: AppComponent, commentId: String, locked: Boolean, pending: Boolean) = CommentsViewModel2(
	commentId = commentId,
	locked = locked,
	pending = pending,
	errorHandler = c.providerb0.get() as ErrorHandler,
	uniqizer = c.providerH.get() as Uniqizer,
	fileUploader = c.providerv0.get() as UploadManager,
	contactUtils = c.providerX.get() as ContactMatcher,
	dispatcher = c.providerx0.get() as CoroutineContext,
	uiContext = c.providerz.get() as CoroutineContext,
	webSocketSubscriptionManager = c.providerB0.get() as WebSocketSubscriptionManager,
	featureManager = c.createTrackingService(),
	sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
	commentsInteractor = CommentService(api(c), c.providerI0.get() as CommentRepository, c.providerb0.get() as ErrorHandler, c.providerv.get() as SharedPrefsStorage, c.providery0.get() as AnalyticsTracker, c.featureManager()),
	likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
	contactRepository = AppComponent.createUserRepository(c),
	mixpanelManager = c.providery0.get() as AnalyticsTracker,
	attachmentDaoWrapper = AppComponent.createFileRepository(c),
	commentDaoWrapper = c.providerI0.get() as CommentRepository,
	translationsRepository = c.providerd1.get() as TranslationsRepository,
	fileHelper = FileHelper(context(c)),
	jitTranslationRepository = JitTranslationRepository(api(c), c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler),
	socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
)

/**
 * A new view model of the class that [id] stands for in the view-model component's map; its saved
 * state is the one Hilt's factory gave the component. The ids are the positions of the names in
 * ServiceFactories.getHiltViewModelMap.
 */
internal fun buildViewModel(c: AppComponent, vm: ServiceFactories, id: Int): Any = when (id) {
	// Id 0. A new FirebaseDataService is constructed here with no arguments, so every
	// AboutViewModel gets its own instance. The other four arguments come from component
	// providers, and no saved state is passed.
	0 -> AboutViewModel(
			featureManager = c.createTrackingService(),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			firebaseDataService = FirebaseDataService(),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 1. CookieSyncService is built around Android's process-wide CookieManager.getInstance(),
	// the shared prefs and the API. A new DispatcherProvider is made for each view model, and
	// resources come from providerq cast to Resources.
	1 -> AcceptTermsViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			apiScheduler = c.providerp0.get() as Scheduler,
			webViewUtils = CookieSyncService(c.providerv.get() as SharedPrefsStorage, CookieManager.getInstance(), api(c)),
			coyoApiInterface = api(c),
			errorHandler = c.providerb0.get() as ErrorHandler,
			coroutineContextProvider = DispatcherProvider(),
			resources = c.providerq.get() as Resources,
		)
	// Id 2. The page repository is made by vm.createBlockStoreInstance() on the view-model
	// component. AppsRepository is constructed fresh over the API, the error handler and the
	// in-memory database, and vm.owner supplies the saved state.
	2 -> AllAppsViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			pageRepository = vm.createBlockStoreInstance(),
			appsRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			savedStateHandle = vm.owner,
		)
	// Id 3 needs nothing but the translations repository and the saved state handle, so building
	// it touches no API, database or scheduler provider.
	3 -> BiometricBlockedViewModel(
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 4 draws on both sources. Its news, page, comments, commentable and community repositories
	// come from ServiceFactories and vm, while LikeRepository, AppsRepository and
	// JitTranslationRepository are new objects over api(c), so two article view models never share
	// those three. The media playback starter is read from providerd0.
	4 -> BlogArticleDetailsViewModel(
			newsRepository = ServiceFactories.provideGroupRepository(vm),
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			pageRepository = vm.createBlockStoreInstance(),
			featureManager = c.createTrackingService(),
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			contactDao = c.providerk0.get() as ContactDao2,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			commentsInteractor = vm.createOfflineStoreInstance(),
			newsDao = c.providerg1.get() as NewsDao,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			commentableRepository = vm.createAccountStoreInstance(),
			appsRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			communityRepository = vm.createMessageStoreInstance(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			widgetRepository = c.providerJ0.get() as WidgetRepository,
			jitTranslationRepository = JitTranslationRepository(api(c), c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler),
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			mediaPlaybackServiceStarter = c.providerd0.get() as MediaPlaybackServiceStarter,
			savedStateHandle = vm.owner,
		)
	// Id 5 reads the attachment repository from providerY0. ChannelViewModel and CommentsViewModel
	// (ids 9 and 10) take the same provider as their fileTransferManager.
	5 -> ChannelAttachmentsViewModel(
			attachmentRepository = c.providerY0.get() as AttachmentRepository,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 6 takes the unread-count DAO from the CoyoDatabase that providerF returns each time the
	// branch runs. Its channelsRepository is built by AppComponent.createMessageService(c).
	6 -> ChannelDetailsViewModel(
			mainScheduler = c.providerB.get() as Scheduler,
			channelsRepository = AppComponent.createMessageService(c),
			errorHandler = c.providerb0.get() as ErrorHandler,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			channelDao = c.providerl0.get() as ChannelDao,
			unreadMessageCountDao = (c.providerF.get() as CoyoDatabase).unreadMessageCountDao(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 7 passes the same eight arguments as id 6, from the same sources; only the class built
	// differs. A change to one of these two lists is not carried over to the other.
	7 -> ChannelGroupDetailsViewModel(
			mainScheduler = c.providerB.get() as Scheduler,
			channelsRepository = AppComponent.createMessageService(c),
			errorHandler = c.providerb0.get() as ErrorHandler,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			channelDao = c.providerl0.get() as ChannelDao,
			unreadMessageCountDao = (c.providerF.get() as CoyoDatabase).unreadMessageCountDao(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 8 gets no saved state handle. It takes the whole CoyoDatabase from providerF and also,
	// separately, the database scheduler (providerU), executor (providery) and coroutine context
	// (providerV), the same three that ChannelViewModel receives.
	8 -> ChannelListViewModel(
			mainScheduler = c.providerB.get() as Scheduler,
			channelsRepository = AppComponent.createMessageService(c),
			contactDao = c.providerj0.get() as ContactDao,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			channelDao = c.providerl0.get() as ChannelDao,
			coyoDatabase = c.providerF.get() as CoyoDatabase,
			featureManager = c.createTrackingService(),
			dbScheduler = c.providerU.get() as Scheduler,
			dbExecutor = c.providery.get() as Executor,
			coroutineCtx = c.providerV.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 9 reads a String from providerN0 as the voice-recording file path; the cast throws
	// ClassCastException if that provider yields anything else. TimeRenderer, FileHelper and
	// UiMessenger are new for each view model, the latter two built over the application context,
	// and UiMessenger also over the translations repository.
	9 -> ChannelViewModel(
			voiceRecordingFilePath = c.providerN0.get() as String,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mainThreadScheduler = c.providerB.get() as Scheduler,
			dbScheduler = c.providerU.get() as Scheduler,
			dbExecutor = c.providery.get() as Executor,
			errorHandler = c.providerb0.get() as ErrorHandler,
			uniqizer = c.providerH.get() as Uniqizer,
			fileUploader = c.providerv0.get() as UploadManager,
			fileTransferManager = c.providerY0.get() as AttachmentRepository,
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			timeRenderer = TimeRenderer(),
			contactUtils = c.providerX.get() as ContactMatcher,
			messageDaoWrapper = c.createDeviceRepository(),
			channelDaoWrapper = c.createDownloadRepository(),
			contactRepository = AppComponent.createUserRepository(c),
			dbDispatcher = c.providerV.get() as CoroutineContext,
			featureManager = c.createTrackingService(),
			channelsRepository = AppComponent.createMessageService(c),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			fileHelper = FileHelper(context(c)),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			uiMessengerFactory = UiMessenger(context(c), c.providerd1.get() as TranslationsRepository),
			savedStateHandle = vm.owner,
		)
	// Id 10 takes no runtime arguments, unlike buildCommentThreadViewModel. Its comments
	// interactor comes from vm.createOfflineStoreInstance() rather than a CommentService built in
	// place, and its timeline repository is the in-memory database's commentDaoLegacy(). A
	// WikiAppRepository is built over wikiArticleDao(), and no saved state is passed.
	10 -> CommentsViewModel(
			errorHandler = c.providerb0.get() as ErrorHandler,
			uniqizer = c.providerH.get() as Uniqizer,
			fileUploader = c.providerv0.get() as UploadManager,
			fileTransferManager = c.providerY0.get() as AttachmentRepository,
			contactUtils = c.providerX.get() as ContactMatcher,
			dispatcher = c.providerx0.get() as CoroutineContext,
			uiContext = c.providerz.get() as CoroutineContext,
			webSocketSubscriptionManager = c.providerB0.get() as WebSocketSubscriptionManager,
			featureManager = c.createTrackingService(),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			commentsInteractor = vm.createOfflineStoreInstance(),
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			contactRepository = AppComponent.createUserRepository(c),
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			commentDaoWrapper = c.providerI0.get() as CommentRepository,
			timelineRepository = memoryDatabase(c).commentDaoLegacy(),
			newsDao = c.providerg1.get() as NewsDao,
			wikiAppRepository = WikiAppRepository(api(c), memoryDatabase(c).wikiArticleDao(), c.providerb0.get() as ErrorHandler),
			fileDetailsDao = memoryDatabase(c).fileDetailsDao(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			commentableRepository = vm.createAccountStoreInstance(),
			fileHelper = FileHelper(context(c)),
			jitTranslationRepository = JitTranslationRepository(api(c), c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler),
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
		)
	// Id 11 is the one branch that takes a DAO from c.communityDaoProvider. Its community
	// repository comes from vm.createMessageStoreInstance().
	11 -> CommunitiesListViewModel(
			communityRepository = vm.createMessageStoreInstance(),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			communityDao = c.communityDaoProvider.get() as CommunityDao,
			savedStateHandle = vm.owner,
		)
	// Id 12 also gets its community repository from vm.createMessageStoreInstance(). Each branch
	// makes its own call of that method, so whether two view models share a repository rests on
	// ServiceFactories, not on this switch.
	12 -> CommunityDetailsViewModel(
			featureManager = c.createTrackingService(),
			communityRepository = vm.createMessageStoreInstance(),
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			errorHandler = c.providerb0.get() as ErrorHandler,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			savedStateHandle = vm.owner,
		)
	// Id 13 takes the same coroutine context, community repository source and translations as id
	// 11, without the DAO. savedStateHandle comes before translationsRepository here, which named
	// arguments make irrelevant to the call.
	13 -> CommunityInfoViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			communityRepository = vm.createMessageStoreInstance(),
			savedStateHandle = vm.owner,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 14 builds a Moshi adapter for List<SectionResponse>.
	// Types.newParameterizedType(List::class.java, SectionResponse::class.java) describes the
	// generic type that a bare class literal would lose to erasure, and the Moshi instance comes
	// from providerp. The view model also receives both Rx schedulers and both coroutine contexts,
	// dbDispatcher from providerV and apiDispatcher from providerx0.
	14 -> ContactDetailsViewModel(
			errorHandler = c.providerb0.get() as ErrorHandler,
			channelsRepository = AppComponent.createMessageService(c),
			mainScheduler = c.providerB.get() as Scheduler,
			apiScheduler = c.providerp0.get() as Scheduler,
			dbDispatcher = c.providerV.get() as CoroutineContext,
			apiDispatcher = c.providerx0.get() as CoroutineContext,
			contactRepository = AppComponent.createUserRepository(c),
			contactUtils = c.providerX.get() as ContactMatcher,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			translationProvider = TranslationProvider(context(c), c.providerd1.get() as TranslationsRepository),
			featureManager = c.createTrackingService(),
			updateUserInteractor = UpdateUserInteractor(api(c), c.providerv0.get() as UploadManager),
			sectionResponseAdapter = (c.providerp.get() as Moshi).adapter<List<SectionResponse>>(Types.newParameterizedType(List::class.java, SectionResponse::class.java)),
			contactsInteractor = ServiceFactories.provideTaskRepository(vm),
			invalidationTracker = c.providera1.get() as InvalidationTracker,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 15 reads widgets from providerJ0 and builds its own AppsRepository. Its coroutine context
	// is providerx0, as in most branches that take a coroutineCtx.
	15 -> ContentAppViewModel(
			widgetRepository = c.providerJ0.get() as WidgetRepository,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			appsRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			savedStateHandle = vm.owner,
		)
	// Id 16 is built from providers and AppComponent.createMessageService(c) alone, with nothing
	// from vm and no saved state.
	16 -> CreateChannelContactsListViewModel(
			mainScheduler = c.providerB.get() as Scheduler,
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			channelsRepository = AppComponent.createMessageService(c),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
		)
	// Id 17 builds a MessagesSyncerFactory over MessageSyncDependencies, made from
	// c.createDeviceRepository(), the API and providerx0. The same providerx0 context is passed
	// again as syncerDispatcher, and a new ContactsLivePagedListFactory is made for each view
	// model.
	17 -> CreateGroupChannelViewModel(
			errorHandler = c.providerb0.get() as ErrorHandler,
			channelsRepository = AppComponent.createMessageService(c),
			messagesSyncerFactory = MessagesSyncerFactory(MessageSyncDependencies(c.createDeviceRepository(), api(c), c.providerx0.get() as CoroutineContext)),
			syncerDispatcher = c.providerx0.get() as CoroutineContext,
			contactsLivePagedListFactory = ContactsLivePagedListFactory(),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			savedStateHandle = vm.owner,
		)
	// Id 18 calls AppComponent.createUserRepository(c) twice: once wrapped with the shared prefs
	// in a ComposerGuard as recipientRepository, and once plain as contactRepository. The two
	// share one repository only if that method returns the same instance.
	18 -> CreatePollOrKudosViewModel(
			savedStateHandle = vm.owner,
			recipientRepository = ComposerGuard(c.providerv.get() as SharedPrefsStorage, AppComponent.createUserRepository(c)),
			contactRepository = AppComponent.createUserRepository(c),
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			uniqizer = c.providerH.get() as Uniqizer,
			fileUploader = c.providerv0.get() as UploadManager,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			fileHelper = FileHelper(context(c)),
			pageRepository = vm.createBlockStoreInstance(),
			communityRepository = vm.createMessageStoreInstance(),
			timelineInteractor = ServiceFactories.provideAttachmentRepository(vm),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
		)
	// Id 19 takes its timeline interactor from ServiceFactories.provideAttachmentRepository(vm),
	// the same source that ids 18, 44, 52 and 53 use. The upload manager and Uniqizer come from
	// providerv0 and providerH.
	19 -> CreateTimelineItemViewModel(
			timelineInteractor = ServiceFactories.provideAttachmentRepository(vm),
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			fileUploader = c.providerv0.get() as UploadManager,
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			uniqizer = c.providerH.get() as Uniqizer,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
			fileHelper = FileHelper(context(c)),
		)
	// Id 20 gathers many repositories. Community, page, news, stories and time-off come from vm
	// and ServiceFactories, events from AppComponent.createEventRepository(c), and the launchpad
	// from providerP0. WelcomeMessageProvider is new over the application context, and no saved
	// state is passed.
	20 -> DashboardViewModel(
			communityRepository = vm.createMessageStoreInstance(),
			pageRepository = vm.createBlockStoreInstance(),
			newsRepository = ServiceFactories.provideGroupRepository(vm),
			eventRepository = AppComponent.createEventRepository(c),
			featureManager = c.createTrackingService(),
			contactRepository = AppComponent.createUserRepository(c),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			storiesRepository = ServiceFactories.providePollRepository(vm),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			launchpadRepository = c.providerP0.get() as LaunchpadRepository,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			timeoffRepository = ServiceFactories.provideOnboardRepository(vm),
			resources = c.providerq.get() as Resources,
			welcomeMessageTranslationHelper = WelcomeMessageProvider(context(c)),
		)
	// Id 21 builds DocumentsAppRepository over the API, the in-memory database's fileDetailsDao()
	// and the error handler. It is the same DAO that id 10 receives directly as fileDetailsDao.
	21 -> DocumentsAppViewModel(
			documentsAppRepository = DocumentsAppRepository(api(c), memoryDatabase(c).fileDetailsDao(), c.providerb0.get() as ErrorHandler),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Ids 20, 22 and 23 all call AppComponent.createEventRepository(c). Id 22 adds the saved state
	// handle and c.createTrackingService().
	22 -> EventDetailViewModel(
			eventRepository = AppComponent.createEventRepository(c),
			featureManager = c.createTrackingService(),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 23 has no saved state handle, unlike id 22, and takes providerx0 as its coroutine
	// context.
	23 -> EventListViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			eventRepository = AppComponent.createEventRepository(c),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Ids 24 and 29 both take homepageRepository from ServiceFactories.provideSyncRepository(vm),
	// and both read analytics events from providerK1. Id 24 passes providerV, the context other
	// branches name dbDispatcher, as its dbDispatcher.
	24 -> FeedsViewModel(
			featureManager = c.createTrackingService(),
			dbDispatcher = c.providerV.get() as CoroutineContext,
			homepageRepository = ServiceFactories.provideSyncRepository(vm),
			appsRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			savedStateHandle = vm.owner,
		)
	// Id 25 takes the file details repository from ServiceFactories.provideFileRepository(vm) and
	// gets no saved state handle. Reactions come from providert0, next to a new LikeRepository.
	25 -> FileDetailsViewModel(
			fileDetailsRepository = ServiceFactories.provideFileRepository(vm),
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			featureManager = c.createTrackingService(),
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
		)
	// Id 26 wraps the application context and translations in a new UiMessenger, passed as
	// toastHandler. It is given no coroutine context and no saved state.
	26 -> FormAppViewModel(
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			errorHandler = c.providerb0.get() as ErrorHandler,
			toastHandler = UiMessenger(context(c), c.providerd1.get() as TranslationsRepository),
		)
	// Id 27 gets two search repositories: GlobalSearchRepository over CoyoApiInterface, and
	// searchRepository(c). Through apiService, searchRepository builds a new Ktor HttpClient on
	// the OkHttp client from providerc0 every time it runs, so each GlobalSearchViewModel holds
	// its own Ktor client.
	27 -> GlobalSearchViewModel(
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			globalSearchRepository = GlobalSearchRepository(api(c), c.providerb0.get() as ErrorHandler),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			featureManager = c.createTrackingService(),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			globalSearchSharedRepository = searchRepository(c),
		)
	// Id 28 takes its maintenance interactor from ServiceFactories.provideOnboardRepository(vm),
	// the same source id 20 uses for timeoffRepository. It also takes the unread-count DAO,
	// notifications from providerL0 and the new-colleague DAO from providern0.
	28 -> HomeViewModel(
			mainScheduler = c.providerB.get() as Scheduler,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			featureManager = c.createTrackingService(),
			unreadMessageCountDao = (c.providerF.get() as CoyoDatabase).unreadMessageCountDao(),
			contactDao = c.providerk0.get() as ContactDao2,
			maintenanceInteractor = ServiceFactories.provideOnboardRepository(vm),
			notificationRepository = c.providerL0.get() as NotificationRepository,
			newColleagueDao = c.providern0.get() as NewColleaguesDao,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 29 uses the same homepage and analytics sources as id 24, but it reads widgets from
	// providerJ0 and runs on providerx0 instead of providerV.
	29 -> HomepageViewModel(
			widgetRepository = c.providerJ0.get() as WidgetRepository,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			featureManager = c.createTrackingService(),
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			homepageRepository = ServiceFactories.provideSyncRepository(vm),
			savedStateHandle = vm.owner,
		)
	// Id 30 is handed the application Context itself, which context(c) has already passed through
	// checkNotNull, so a missing context throws NullPointerException before the view model exists.
	// User settings come from providerQ0 and the invalidation tracker from providera1.
	30 -> LanguageViewModel(
			context = context(c),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			settingsRepository = c.providerQ0.get() as UserSettingsRepository,
			errorHandler = c.providerb0.get() as ErrorHandler,
			invalidationTracker = c.providera1.get() as InvalidationTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 31 shares its launchpad provider, providerP0, with id 20.
	31 -> LaunchpadViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			launchpadRepository = c.providerP0.get() as LaunchpadRepository,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 34 receives the SessionManager from providerM0 as logoutUseCase; id 48 takes the same
	// provider under the same name. Its ContactDao comes from providerj0.
	34 -> MenuNavigationsViewModel(
			contactDao = c.providerj0.get() as ContactDao,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mainThreadScheduler = c.providerB.get() as Scheduler,
			logoutUseCase = c.providerM0.get() as SessionManager,
			featureManager = c.createTrackingService(),
			contactRepository = AppComponent.createUserRepository(c),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 35 pairs ServiceFactories.provideGroupRepository(vm) with vm.createBlockStoreInstance(),
	// as ids 4, 20 and 39 do, and adds a new LikeRepository.
	35 -> NewsViewModel(
			newsRepository = ServiceFactories.provideGroupRepository(vm),
			pageRepository = vm.createBlockStoreInstance(),
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 36, like id 3, needs only the translations repository and the saved state handle.
	36 -> NonNativeAppsViewModel(
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 37 gets no saved state. Its news repository comes from the same
	// ServiceFactories.provideGroupRepository(vm) call as in id 35, and its notifications from
	// providerL0 as in id 28.
	37 -> NotificationsViewModel(
			notificationRepository = c.providerL0.get() as NotificationRepository,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			contactRepository = AppComponent.createUserRepository(c),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			invalidationTracker = c.providera1.get() as InvalidationTracker,
			newsRepository = ServiceFactories.provideGroupRepository(vm),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 38 takes the process-wide WebStorage.getInstance(), both databases, the channel sync
	// manager from providerK0, the feature repository from providerY, the ApiContainer from
	// providerS and the session data store from providerz0. Ids 43 and 54 draw on the same four
	// providers K0, Y, S and z0.
	38 -> OnboardingViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			interactor = ServiceFactories.provideOnboardService(vm),
			contactsInteractor = ServiceFactories.provideTaskRepository(vm),
			apiInterface = api(c),
			schedulerMainThread = c.providerB.get() as Scheduler,
			webStorage = WebStorage.getInstance(),
			settingsManager = c.providerS.get() as ApiContainer,
			errorHandler = c.providerb0.get() as ErrorHandler,
			coyoMemoryDatabase = memoryDatabase(c),
			coyoDatabase = c.providerF.get() as CoyoDatabase,
			dbDispatcher = c.providerV.get() as CoroutineContext,
			modelSyncer = c.providerK0.get() as ChannelSyncManager,
			permissionManager = c.providerY.get() as FeatureRepository,
			featureManager = c.createTrackingService(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			sharedDataStore = c.providerz0.get() as SessionDataStore,
		)
	// Ids 39 and 40 both take their page argument from vm.createBlockStoreInstance(). Id 39 also
	// gets the group repository and the shared prefs.
	39 -> EvtaRiaDetailViewModel(
			page = vm.createBlockStoreInstance(),
			newsRepository = ServiceFactories.provideGroupRepository(vm),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 40 takes an error handler where id 39 takes the news repository and the shared prefs.
	40 -> EvtaRiaViewModel(
			page = vm.createBlockStoreInstance(),
			errorHandler = c.providerb0.get() as ErrorHandler,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 41 reads an ImageLoader from providerk1. That is a different field from providerK1, which
	// ids 4, 12, 24, 29, 52 and 53 read for analytics events; the two names differ only in case.
	41 -> PhotoDetailsViewModel(
			imageLoader = c.providerk1.get() as ImageLoader,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 42 takes a new LikeRepository as its one repository, passed under the name repository.
	42 -> ReactionsViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			repository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			featureManager = c.createTrackingService(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 43 takes both API interfaces, OnboardApiInterface from providerT and CoyoApiInterface via
	// api(c), as id 54 does.
	43 -> ReceiveSsoCallbackViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			onboardApiInterface = c.providerT.get() as OnboardApiInterface,
			coyoApiInterface = api(c),
			errorHandler = c.providerb0.get() as ErrorHandler,
			permissionManager = c.providerY.get() as FeatureRepository,
			settingsManager = c.providerS.get() as ApiContainer,
			modelSyncer = c.providerK0.get() as ChannelSyncManager,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			sharedDataStore = c.providerz0.get() as SessionDataStore,
		)
	// Id 44 takes a timeline interactor from provideAttachmentRepository(vm) and a comments
	// interactor from vm.createOfflineStoreInstance(), the same pairing that id 52 uses.
	44 -> ReportItemViewModel(
			timelineInteractor = ServiceFactories.provideAttachmentRepository(vm),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			commentsInteractor = vm.createOfflineStoreInstance(),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 45 is built from the user repository, the translations repository and the shared prefs,
	// with nothing from vm.
	45 -> ReportUserViewModel(
			contactRepository = AppComponent.createUserRepository(c),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
		)
	// Id 46 receives a new AppsRepository under the name bookmarkRepository, with no saved state.
	46 -> SavedBookmarkViewModel(
			bookmarkRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			contactRepository = AppComponent.createUserRepository(c),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
		)
	// Id 47 takes its search repository from ServiceFactories.provideSearchRepository(vm), not
	// from searchRepository(c) as id 27 does.
	47 -> SearchViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			searchRepository = ServiceFactories.provideSearchRepository(vm),
			errorHandler = c.providerb0.get() as ErrorHandler,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 48 builds a new TimelineCryptoHelper for encryption. The app-lock timeout comes from
	// providerE0, cast to SessionTimeoutManager.
	48 -> SecurityViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			encryption = TimelineCryptoHelper(),
			logoutUseCase = c.providerM0.get() as SessionManager,
			appLockTimeOutDelegate = c.providerE0.get() as SessionTimeoutManager,
			errorHandler = c.providerb0.get() as ErrorHandler,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 49 reads ContactDao2 from providerk0, as ids 4 and 28 do, whereas ids 8 and 34 read
	// ContactDao from providerj0.
	49 -> SettingsViewModel(
			contactDao = c.providerk0.get() as ContactDao2,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			mainThreadScheduler = c.providerB.get() as Scheduler,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
		)
	// Id 50 builds ChannelSyncUseCase and a plain contactRepository from two separate
	// createUserRepository(c) calls. It also builds a ShareItemRepository over the API and the
	// translations repository.
	50 -> ShareItemViewModel(
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			recipientRepository = ChannelSyncUseCase(AppComponent.createUserRepository(c)),
			shareItemRepository = ShareItemRepository(api(c), c.providerd1.get() as TranslationsRepository),
			contactRepository = AppComponent.createUserRepository(c),
			savedStateHandle = vm.owner,
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			uniqizer = c.providerH.get() as Uniqizer,
			fileUploader = c.providerv0.get() as UploadManager,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			fileHelper = FileHelper(context(c)),
		)
	// Id 51 takes the ContentResolver of the context from context(c) and a new UriHelper. Its
	// attachment, upload and Uniqizer sources are the same as in ids 18, 19 and 50, and it gets no
	// saved state and no translations.
	51 -> ShareReceiverViewModel(
			attachmentDaoWrapper = AppComponent.createFileRepository(c),
			dbDispatcher = c.providerV.get() as CoroutineContext,
			fileUploader = c.providerv0.get() as UploadManager,
			uniqizer = c.providerH.get() as Uniqizer,
			uriHelper = UriHelper(),
			contentResolver = context(c).contentResolver,
		)
	// Besides many repositories, id 52 receives the WebSocketSubscriptionManager from providerB0
	// and a WebSocketServiceStarter from providerw. Both are read and cast here, so a type
	// mismatch in either shows up when this view model is created.
	52 -> TimelineDetailsViewModel(
			timelineInteractor = ServiceFactories.provideAttachmentRepository(vm),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			dispatcher = c.providerx0.get() as CoroutineContext,
			featureManager = c.createTrackingService(),
			commentsInteractor = vm.createOfflineStoreInstance(),
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			contactRepository = AppComponent.createUserRepository(c),
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			timelineRepository = memoryDatabase(c).commentDaoLegacy(),
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			webSocketSubscriptionManager = c.providerB0.get() as WebSocketSubscriptionManager,
			storyRepository = ServiceFactories.providePollRepository(vm),
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
			resources = c.providerq.get() as Resources,
			webSocketClient = c.providerw.get() as WebSocketServiceStarter,
		)
	// Id 53 calls ServiceFactories.provideAttachmentRepository(vm) twice, once for
	// timelineInteractor and once for timelineRepository; whether these are one object depends on
	// that method. subscriptionRepository comes from vm.createAccountStoreInstance().
	53 -> TimelineViewModel(
			timelineInteractor = ServiceFactories.provideAttachmentRepository(vm),
			featureManager = c.createTrackingService(),
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			contactRepository = AppComponent.createUserRepository(c),
			analyticsEventRepository = c.providerK1.get() as AnalyticsEventRepository,
			timelineRepository = ServiceFactories.provideAttachmentRepository(vm),
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			webSocketSubscriptionManager = c.providerB0.get() as WebSocketSubscriptionManager,
			invalidationTracker = c.providera1.get() as InvalidationTracker,
			resources = c.providerq.get() as Resources,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			welcomeMessageTranslationHelper = WelcomeMessageProvider(context(c)),
			subscriptionRepository = vm.createAccountStoreInstance(),
			jitTranslationRepository = JitTranslationRepository(api(c), c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler),
		)
	// Id 54 takes the process-wide CookieManager.getInstance() directly, where id 1 wraps it in a
	// CookieSyncService. It reads both Rx schedulers, providerB and providerp0.
	54 -> WebLoginViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			schedulerMainThread = c.providerB.get() as Scheduler,
			apiScheduler = c.providerp0.get() as Scheduler,
			apiInterface = api(c),
			onboardApiInterface = c.providerT.get() as OnboardApiInterface,
			contactsInteractor = ServiceFactories.provideTaskRepository(vm),
			modelSyncer = c.providerK0.get() as ChannelSyncManager,
			settingsManager = c.providerS.get() as ApiContainer,
			permissionManager = c.providerY.get() as FeatureRepository,
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			cookieManager = CookieManager.getInstance(),
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			sharedDataStore = c.providerz0.get() as SessionDataStore,
		)
	// Id 55 builds a WikiAppRepository over wikiArticleDao(), as ids 10 and 56 do. Its commentable
	// repository comes from vm.createAccountStoreInstance().
	55 -> WikiAppViewModel(
			wikiAppRepository = WikiAppRepository(api(c), memoryDatabase(c).wikiArticleDao(), c.providerb0.get() as ErrorHandler),
			commentableRepository = vm.createAccountStoreInstance(),
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			savedStateHandle = vm.owner,
		)
	// Id 56 builds new WikiAppRepository, AppsRepository and LikeRepository objects over api(c)
	// and the in-memory database. Its page, community and commentable repositories come from vm.
	56 -> WikiArticleViewModel(
			sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage,
			wikiAppRepository = WikiAppRepository(api(c), memoryDatabase(c).wikiArticleDao(), c.providerb0.get() as ErrorHandler),
			commentableRepository = vm.createAccountStoreInstance(),
			appsRepository = AppsRepository(api(c), c.providerb0.get() as ErrorHandler, memoryDatabase(c)),
			likesRepository = LikeRepository(api(c), c.providerv.get() as SharedPrefsStorage, memoryDatabase(c)),
			pageRepository = vm.createBlockStoreInstance(),
			communityRepository = vm.createMessageStoreInstance(),
			analyticsEventRepository = c.providery0.get() as AnalyticsTracker,
			coroutineCtx = c.providerx0.get() as CoroutineContext,
			featureManager = c.createTrackingService(),
			errorHandler = c.providerb0.get() as ErrorHandler,
			mixpanelManager = c.providery0.get() as AnalyticsTracker,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
			widgetRepository = c.providerJ0.get() as WidgetRepository,
			socialReactionsRepository = c.providert0.get() as SocialReactionsRepository,
			savedStateHandle = vm.owner,
		)
	// Ids 32 and 33 come after 56 in the source, but a when over an Int picks the branch whose
	// constant equals id, so their order among distinct constants has no effect. They are written
	// fully qualified because they are not imported above. Id 32 gets the message service, the
	// error handler and the translations repository, with no saved state.
	32 -> com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel(
			channelsRepository = AppComponent.createMessageService(c),
			errorHandler = c.providerb0.get() as ErrorHandler,
			translationsRepository = c.providerd1.get() as TranslationsRepository,
		)
	// Id 33 takes only the error handler and AppComponent.createMessageService(c). Any id without
	// a branch, such as 57, reaches the else branch and throws AssertionError with that id.
	33 -> com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel(
			viewModelErrorHandler = c.providerb0.get() as ErrorHandler,
			channelsRepository = AppComponent.createMessageService(c),
		)
	else -> throw AssertionError(id)
}
