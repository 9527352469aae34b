/*
 * Builds and holds the app-wide objects that screens, services and workers ask for, and Hilt
 * reaches it through the entry-point interfaces it implements. Each binding has a number. A
 * provider field wraps a SwitchingProvider with that number in DoubleCheck or SingleCheck, so the
 * first get() runs that number's branch of SwitchingProvider.singleton and later calls return the
 * cached result. A branch reads other bindings through their provider fields, so dependencies are
 * built on demand in first-use order. Alias fields, worker factories and the companion's select
 * functions hand out these same providers, while the create functions build new, unshared objects
 * on each call.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.ContextCompat
import app.analytics.ContactMatcher
import app.analytics.PreviewUrlBuilder
import com.bumptech.glide.Glide
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import image2.ImageLoader
import app.analytics.TextHolder
import app.analytics.UrlResolver
import app.analytics.UuidGenerator
import app.channel.ui.ChannelReadSender
import app.channel.ui.ChannelScope
import app.crash.CrashProxy
import app.crash.CrashReportingTree
import app.data.TranslationsRepositoryImpl
import app.di2.AppModule
import app.di3.ApiThreadFactory
import app.di3.CrashProxyListener
import app.di3.DbThreadFactory
import app.di3.SyncerThreadFactory
import app.datastore.SessionDataStore
import app.io.IoUtils
import app.network.interceptor.RequestLoggingInterceptor
import app.network.interceptors.AttachmentAwareLoggingInterceptor
import app.network.interceptors.CacheControlInterceptor
import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CookieAndCsrfInterceptor
import app.network.interceptors.ErrorHandlingInterceptor
import app.network.interceptors.FailedRequestPathInterceptor
import app.network.interceptors.HostOverrideInterceptor
import app.network.interceptors.HostRewriteInterceptor
import app.network.interceptors.SessionHeaderInterceptor
import app.network.interceptors.ThreadTagInterceptor
import app.network.interceptors.TokenRefreshInterceptor
import app.notifications2.MessageNotificationFormatter
import app.attachments.model.NotificationTokenStore
import app.persistence.dao.ContactDao2
import app.repository.ProfileRepository
import app.repository.SocialReactionsRepository
import app.repository.TimeTrackingRepository
import app.repository.WidgetRepository
import app.settings.ui.SessionTimeoutManager
import app.sync.ApiContainer
import app.sync.ChannelSyncManager
import app.sync.ChannelSyncRepository
import app.sync.ChannelSyncer
import app.sync.ContactsSyncer
import app.sync.ContentRepository
import app.sync.FeatureRepository
import app.sync.MessageSyncDependencies
import app.sync.MessagesSyncerFactory
import app.sync.ReactionRepository
import app.sync.UniqueIdGenerator
import app.sync.UploadsInteractor
import app.sync.WebSocketSubscriptionManager
import app.sync.ZippedContactsSyncer
import app.sync.ContactsDownloadSource
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.SessionCheckWorker
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabaseFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.noties.markwon.Markwon
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import okhttp3.OkHttpClient
import storagecleanup.StorageCleaner
import android.webkit.WebStorage
import android.app.Service
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import app.repository.ChannelsDataSource
import javax.inject.Provider
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.di.application.GlideConfig
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import dagger.internal.DoubleCheck
import app.session.SessionManager
import app.persistence.dao.SyncMarkerDao
import app.chat.ChannelRepository
import app.chat.ContactRepository
import app.chat.MessageRepository
import app.chat.UploadRepository
import app.storage.SharedPreferencesHolder
import app.sync.AppContextHolder as ContextHolder
import app.analytics.AnalyticsTracker
import app.sync.InvalidationTracker
import app.data.TranslationsRepository
import app.sync.ContactSyncRepository as UserDirectoryRepository
import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
import app.di2.ApplicationModule
import app.di2.DiagnosticsModule
import app.di2.NetworkModule
import app.data.NotificationRepository
import app.repository.UserSettingsRepository
import app.di3.DataStoreModule
import app.events.EventRepositoryImpl
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import app.base2.FeatureFlags
import app.error.ErrorHandler
import dagger.hilt.internal.GeneratedComponent
import kotlin.coroutines.CoroutineContext
import dagger.internal.Preconditions
import dagger.internal.SingleCheck
import app.repository.LaunchpadRepository
import app.notification.Notifier as AttachmentUrlResolver
import app.analytics.Uniqizer
import io.reactivex.rxjava3.core.Scheduler
import app.membership.FileSharingManager as FileTransferService
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import app.sync.MimeTypeResolver
import app.sync.UploadManager
import android.webkit.CookieManager
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.analytics.FileHelper
import app.channel.ui.NotificationRemover
import app.persistence.dao.AttachmentDao3
import app.repository.AnalyticsEventRepository
import app.webview.DownloadStarter
import app.webview.DownloadUrlChecker
import com.quaranix.messenger.android.CoyoApplication
import coil.ImageLoader as CoilImageLoader
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import com.quaranix.messenger.android.io.network.FileTransferWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import net.valsarex.CookieSyncService

/**
 * Besides its provider fields, the component keeps these four values. The three modules go in as
 * the first argument of the AppModule functions that need them. contextHolder supplies the Context
 * that context-reading bindings check for null when they are first built, not when the component
 * is made.
 */
class AppComponent(
	val appModule: ApplicationModule,
	val contextHolder: ContextHolder,
	val diagnosticsModule: DiagnosticsModule,
	val networkModule: NetworkModule,
) : ApplicationInjector, GlideConfig.GlideEntryPoint, FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint, GeneratedComponent {
	/**
	 * This line must stay above the provider fields. Kotlin runs property initializers in
	 * declaration order, so a provider declared first would read component before it is set and
	 * pass null into SwitchingProvider's non-null parameter.
	 */
	val component: AppComponent = this
	/**
	 * DoubleCheck locks around the first get(), so concurrent first callers still share one
	 * result, here the Moshi of branch 2. The second argument picks the branch of singleton(); the
	 * field order is free because nothing is built before get().
	 */
	val providerp = DoubleCheck.provider(SwitchingProvider(component, 2))
	val providerq = DoubleCheck.provider(SwitchingProvider(component, 1))
	/**
	 * Branch 0 is the raw SharedPreferences. Branch 5 (providerv) reads providerr, providerq and
	 * providerp in its argument order, so the first providerv.get() builds 0, 1 and then 2 before
	 * the storage itself.
	 */
	val providerr = DoubleCheck.provider(SwitchingProvider(component, 0))
	/**
	 * Branch 6, read as CrashProxy. Branch 7 takes it to make the CrashReportingTree (providert),
	 * and branch 8 takes that tree for the logger (provideru), so the first logger read builds 6,
	 * 7 and 8 in turn.
	 */
	val providers = DoubleCheck.provider(SwitchingProvider(component, 6))
	val providert = DoubleCheck.provider(SwitchingProvider(component, 7))
	val provideru = DoubleCheck.provider(SwitchingProvider(component, 8))
	/**
	 * This is the shared preference storage. A large share of the branches below read it, as do
	 * four of the five worker factories (the storage cleanup worker does not).
	 */
	val providerv = DoubleCheck.provider(SwitchingProvider(component, 5))
	/**
	 * Branch 4 is the web socket service starter. It needs the storage of providerv, and branches
	 * 63, 64 and 80 and createSessionManager read it back through providerw.
	 */
	val providerw = DoubleCheck.provider(SwitchingProvider(component, 4))
	/**
	 * Branch 9 is Moshi's ErrorResponse adapter. Branches 28 and 33 cast it back to
	 * JsonAdapter<ErrorResponse>, so it must keep that type.
	 */
	val providerx = DoubleCheck.provider(SwitchingProvider(component, 9))
	/**
	 * Branch 10 is the database executor. Branches 41 and 42 wrap this same executor rather than
	 * making new ones, so the component has one database thread however many of the three are
	 * read.
	 */
	val providery = DoubleCheck.provider(SwitchingProvider(component, 10))
	val providerz = DoubleCheck.provider(SwitchingProvider(component, 14))
	val providerA = DoubleCheck.provider(SwitchingProvider(component, 13))
	/**
	 * Branch 12 runs on the main thread through ContextCompat.getMainExecutor. mainScheduler,
	 * schedulerProvider, observeSchedulerProvider and scheduler all hand out this one field, while
	 * providerA (13) is RxJava's shared io scheduler.
	 */
	val providerB = DoubleCheck.provider(SwitchingProvider(component, 12))
	/**
	 * Branch 17, the CrashProxyListener over the crash proxy of 6. Branch 26 reads it to build the
	 * last-request interceptor.
	 */
	val providerC = DoubleCheck.provider(SwitchingProvider(component, 17))
	val providerD = DoubleCheck.provider(SwitchingProvider(component, 18))
	val providerE = DoubleCheck.provider(SwitchingProvider(component, 19))
	/**
	 * Branch 16, the persistent database. Building it first builds the storage of providerv,
	 * because CoyoDatabaseFactory receives that storage.
	 */
	val providerF = DoubleCheck.provider(SwitchingProvider(component, 16))
	/**
	 * Branch 20 wraps the same SharedPreferences instance as providerr (0), since it reads that
	 * provider rather than opening the preferences again.
	 */
	val providerG = DoubleCheck.provider(SwitchingProvider(component, 20))
	/**
	 * Branch 21, read back as Uniqizer by createDeviceRepository, createFileRepository and branch
	 * 65.
	 */
	val providerH = DoubleCheck.provider(SwitchingProvider(component, 21))
	val providerI = DoubleCheck.provider(SwitchingProvider(component, 25))
	val providerJ = DoubleCheck.provider(SwitchingProvider(component, 26))
	/**
	 * Branch 27 is the base HTTP client. Branches 34 and 36 both start from this one instance.
	 * Coil (116), the feedback reminder worker and ZippedContactsSyncer in branch 70 use it
	 * directly, without the token-refresh and session interceptors of 34.
	 */
	val providerK = DoubleCheck.provider(SwitchingProvider(component, 27))
	val providerL = DoubleCheck.provider(SwitchingProvider(component, 28))
	/**
	 * Branch 29, the ReactionRepository over the onboarding API (37). The refresh-token
	 * interceptor (30) is its only reader here.
	 */
	val providerM = DoubleCheck.provider(SwitchingProvider(component, 29))
	val providerN = DoubleCheck.provider(SwitchingProvider(component, 31))
	/**
	 * Branch 30, declared after 31 (providerN). Declaration order has no effect, since each is
	 * built on first get().
	 */
	val providerO = DoubleCheck.provider(SwitchingProvider(component, 30))
	val providerP = DoubleCheck.provider(SwitchingProvider(component, 24))
	val providerQ = DoubleCheck.provider(SwitchingProvider(component, 33))
	val providerR = DoubleCheck.provider(SwitchingProvider(component, 32))
	val providerS = DoubleCheck.provider(SwitchingProvider(component, 38))
	/**
	 * Branch 37, the onboarding API, built over the onboarding client 36 rather than the main
	 * client 34.
	 */
	val providerT = DoubleCheck.provider(SwitchingProvider(component, 37))
	/**
	 * Branch 42 (U) and 41 (V) both wrap providery's executor. Rx work on providerU and coroutines
	 * on providerV therefore share one thread and never run at the same time.
	 */
	val providerU = DoubleCheck.provider(SwitchingProvider(component, 42))
	val providerV = DoubleCheck.provider(SwitchingProvider(component, 41))
	val providerW = DoubleCheck.provider(SwitchingProvider(component, 40))
	val providerX = DoubleCheck.provider(SwitchingProvider(component, 43))
	val providerY = DoubleCheck.provider(SwitchingProvider(component, 39))
	val providerZ = DoubleCheck.provider(SwitchingProvider(component, 36))
	val providera0 = DoubleCheck.provider(SwitchingProvider(component, 35))
	/**
	 * Branch 44, the error handler. Nearly every repository branch casts this value to
	 * ErrorHandler, so replacing it changes error handling across the app.
	 */
	val providerb0 = DoubleCheck.provider(SwitchingProvider(component, 44))
	/**
	 * Branch 34, the authenticated client that the main API (22) and the FileTransferWorker use.
	 */
	val providerc0 = DoubleCheck.provider(SwitchingProvider(component, 34))
	val providerd0 = DoubleCheck.provider(SwitchingProvider(component, 45))
	val providere0 = DoubleCheck.provider(SwitchingProvider(component, 46))
	val providerf0 = DoubleCheck.provider(SwitchingProvider(component, 23))
	/**
	 * Branch 22, the main API. Five alias names (apiInterface through coyoApiProvider) return this
	 * field, so every reader shares one API instance.
	 */
	val providerg0 = DoubleCheck.provider(SwitchingProvider(component, 22))
	/**
	 * Branch 15, the syncing dispatcher on its own single thread. Branch 70 passes it as
	 * ChannelSyncManager's first argument.
	 */
	val providerh0 = DoubleCheck.provider(SwitchingProvider(component, 15))
	val provideri0 = DoubleCheck.provider(SwitchingProvider(component, 47))
	val providerj0 = DoubleCheck.provider(SwitchingProvider(component, 49))
	val providerk0 = DoubleCheck.provider(SwitchingProvider(component, 50))
	val providerl0 = DoubleCheck.provider(SwitchingProvider(component, 51))
	/**
	 * Branch 48, the offline store, read back as StorageCleaner by the storage cleanup worker and
	 * by branch 70. Both therefore get the same object.
	 */
	val providerm0 = DoubleCheck.provider(SwitchingProvider(component, 48))
	val providern0 = DoubleCheck.provider(SwitchingProvider(component, 52))
	val providero0 = DoubleCheck.provider(SwitchingProvider(component, 53))
	/**
	 * Branch 11, the scheduler over the cached pool of API threads. Branches 22 and 37 and the
	 * SessionCheckWorker read it.
	 */
	val providerp0 = DoubleCheck.provider(SwitchingProvider(component, 11))
	val providerq0 = DoubleCheck.provider(SwitchingProvider(component, 56))
	val providerr0 = DoubleCheck.provider(SwitchingProvider(component, 55))
	val providers0 = DoubleCheck.provider(SwitchingProvider(component, 57))
	val providert0 = DoubleCheck.provider(SwitchingProvider(component, 58))
	val provideru0 = DoubleCheck.provider(SwitchingProvider(component, 59))
	/**
	 * Branch 54, the UploadManager. Branch 88, branch 80, createSessionManager and selectc read
	 * this field, so the app has one upload manager.
	 */
	val providerv0 = DoubleCheck.provider(SwitchingProvider(component, 54))
	val providerw0 = DoubleCheck.provider(SwitchingProvider(component, 60))
	/**
	 * Branch 61 is Dispatchers.IO. It is the CoroutineContext most branches and create functions
	 * pass on, unlike providerV (41), which is the database thread.
	 */
	val providerx0 = DoubleCheck.provider(SwitchingProvider(component, 61))
	val providery0 = DoubleCheck.provider(SwitchingProvider(component, 62))
	/**
	 * Branch 3, the session DataStore built from the context. The interceptors of branches 31 and
	 * 35 both read it.
	 */
	val providerz0 = DoubleCheck.provider(SwitchingProvider(component, 3))
	val providerA0 = DoubleCheck.provider(SwitchingProvider(component, 64))
	val providerB0 = DoubleCheck.provider(SwitchingProvider(component, 63))
	val providerC0 = DoubleCheck.provider(SwitchingProvider(component, 65))
	val providerD0 = DoubleCheck.provider(SwitchingProvider(component, 67))
	val providerE0 = DoubleCheck.provider(SwitchingProvider(component, 68))
	val providerF0 = DoubleCheck.provider(SwitchingProvider(component, 69))
	val providerG0 = DoubleCheck.provider(SwitchingProvider(component, 66))
	/**
	 * Branch 71, the in-memory database. The DAOs of branches 73, 86 and 93 to 99 are taken from
	 * this one instance.
	 */
	val providerH0 = DoubleCheck.provider(SwitchingProvider(component, 71))
	val providerI0 = DoubleCheck.provider(SwitchingProvider(component, 73))
	val providerJ0 = DoubleCheck.provider(SwitchingProvider(component, 72))
	/**
	 * Branch 70, the ChannelSyncManager. It is the costliest first get() here, since it builds the
	 * sync repositories and syncers listed in that branch.
	 */
	val providerK0 = DoubleCheck.provider(SwitchingProvider(component, 70))
	val providerL0 = DoubleCheck.provider(SwitchingProvider(component, 74))
	/**
	 * Branch 75 calls createSessionManager once. Afterwards the SessionCheckWorker and all other
	 * readers of this field share that manager.
	 */
	val providerM0 = DoubleCheck.provider(SwitchingProvider(component, 75))
	/**
	 * This field and providerV0, providerX0, providerb1 and providerc1 are wrapped in
	 * SingleCheck rather than DoubleCheck. Moving an index between the two forms
	 * changes how its result is held and shared.
	 */
	val providerN0 = SingleCheck.provider(SwitchingProvider(component, 76))
	/**
	 * Branch 80, the sync service. Its first get() also builds the web socket starter, the main
	 * scheduler, the active channel, the sync manager, the upload manager and time tracking.
	 */
	val providerO0 = DoubleCheck.provider(SwitchingProvider(component, 80))
	val providerP0 = DoubleCheck.provider(SwitchingProvider(component, 81))
	val providerQ0 = DoubleCheck.provider(SwitchingProvider(component, 82))
	val providerR0 = DoubleCheck.provider(SwitchingProvider(component, 83))
	val providerS0 = DoubleCheck.provider(SwitchingProvider(component, 84))
	val providerT0 = DoubleCheck.provider(SwitchingProvider(component, 79))
	/**
	 * Branch 78, a resolver constructed with no arguments. It is shared between
	 * createSessionManager and the feedback reminder worker.
	 */
	val providerU0 = DoubleCheck.provider(SwitchingProvider(component, 78))
	/**
	 * SingleCheck caches without locking. Two threads racing on the first get() may each run
	 * branch 77 and receive different results, and later calls see whichever result was stored.
	 */
	val providerV0 = SingleCheck.provider(SwitchingProvider(component, 77))
	val providerW0 = DoubleCheck.provider(SwitchingProvider(component, 86))
	val providerX0 = SingleCheck.provider(SwitchingProvider(component, 85))
	/**
	 * Branch 88, the AttachmentRepository. It reads the shared UploadManager (54) but gets its own
	 * UploadRepository from createFileRepository.
	 */
	val providerY0 = DoubleCheck.provider(SwitchingProvider(component, 88))
	val providerZ0 = DoubleCheck.provider(SwitchingProvider(component, 89))
	/**
	 * Branch 90, an InvalidationTracker with no dependencies. Three fileUpload aliases and
	 * createSessionManager's local named fileUploadRepository all read this one object.
	 */
	val providera1 = DoubleCheck.provider(SwitchingProvider(component, 90))
	val providerb1 = SingleCheck.provider(SwitchingProvider(component, 87))
	val providerc1 = SingleCheck.provider(SwitchingProvider(component, 91))
	/**
	 * Branch 92, the translations repository. createLaunchpadRepository reads it from here, so
	 * launchpad and other readers share one set of translations.
	 */
	val providerd1 = DoubleCheck.provider(SwitchingProvider(component, 92))
	val providere1 = DoubleCheck.provider(SwitchingProvider(component, 93))
	val providerf1 = DoubleCheck.provider(SwitchingProvider(component, 94))
	val providerg1 = DoubleCheck.provider(SwitchingProvider(component, 95))
	val providerh1 = DoubleCheck.provider(SwitchingProvider(component, 96))
	val provideri1 = DoubleCheck.provider(SwitchingProvider(component, 97))
	val providerj1 = DoubleCheck.provider(SwitchingProvider(component, 98))
	/**
	 * Branch 100, the Glide-based ImageLoader. Its first get() also builds the capability manager
	 * (64), the contact matcher (43) and the URL resolver (40).
	 */
	val providerk1 = DoubleCheck.provider(SwitchingProvider(component, 100))
	/**
	 * From here to the end of the list every entry is wrapped in DoubleCheck. Indices 99
	 * through 172 appear here only in this form, and some pairs are swapped, such as 111 before
	 * 110. Keep each name paired with its current number.
	 */
	val providerl1 = DoubleCheck.provider(SwitchingProvider(component, 101))
	/**
	 * Branches 102 to 108 and 110 to 115 each ask the shared Moshi (providerp) for one web socket
	 * response class's adapter.
	 */
	val providerm1 = DoubleCheck.provider(SwitchingProvider(component, 102))
	val providern1 = DoubleCheck.provider(SwitchingProvider(component, 103))
	val providero1 = DoubleCheck.provider(SwitchingProvider(component, 104))
	val providerp1 = DoubleCheck.provider(SwitchingProvider(component, 105))
	val providerq1 = DoubleCheck.provider(SwitchingProvider(component, 106))
	val providerr1 = DoubleCheck.provider(SwitchingProvider(component, 107))
	/**
	 * This entry holds branch 99, the video preview DAO, even though it is declared among the
	 * 100s. selectV and videoPreviewDataDaoProvider read it.
	 */
	val providers1 = DoubleCheck.provider(SwitchingProvider(component, 99))
	val providert1 = DoubleCheck.provider(SwitchingProvider(component, 108))
	/**
	 * Branch 109 is the hand-written ItemShared adapter, which reads no fields from its frame.
	 * selectn and eighthSocketJsonAdapterProvider expose it.
	 */
	val provideru1 = DoubleCheck.provider(SwitchingProvider(component, 109))
	val providerv1 = DoubleCheck.provider(SwitchingProvider(component, 111))
	val providerw1 = DoubleCheck.provider(SwitchingProvider(component, 110))
	/**
	 * Branch 113, the timeline like adapter. Four socket slots (twelfth, fifteenth, sixteenth and
	 * seventeenth) return this field.
	 */
	val providerx1 = DoubleCheck.provider(SwitchingProvider(component, 113))
	val providery1 = DoubleCheck.provider(SwitchingProvider(component, 112))
	val providerz1 = DoubleCheck.provider(SwitchingProvider(component, 114))
	val providerA1 = DoubleCheck.provider(SwitchingProvider(component, 115))
	/**
	 * Branch 116, the Coil image loader over the base client 27.
	 */
	val providerB1 = DoubleCheck.provider(SwitchingProvider(component, 116))
	val providerC1 = DoubleCheck.provider(SwitchingProvider(component, 117))
	val providerD1 = DoubleCheck.provider(SwitchingProvider(component, 118))
	val providerE1 = DoubleCheck.provider(SwitchingProvider(component, 119))
	/**
	 * Branch 120 is the WebView CookieManager. Branch 121 (providerG1) reads it back to build the
	 * CookieSyncService, so the sync service works on the same cookie store.
	 */
	val providerF1 = DoubleCheck.provider(SwitchingProvider(component, 120))
	val providerG1 = DoubleCheck.provider(SwitchingProvider(component, 121))
	val providerH1 = DoubleCheck.provider(SwitchingProvider(component, 122))
	/**
	 * Branch 124 (poll updated) comes before 123 (comment frame adapter). The nineteenth and
	 * eighteenth socket slots read them in that crossed order.
	 */
	val providerI1 = DoubleCheck.provider(SwitchingProvider(component, 124))
	val providerJ1 = DoubleCheck.provider(SwitchingProvider(component, 123))
	val providerK1 = DoubleCheck.provider(SwitchingProvider(component, 126))
	/**
	 * Branch 125, the DownloadStarter. Both downloadStarterProvider and downloadListenerProvider
	 * return this one object.
	 */
	val providerL1 = DoubleCheck.provider(SwitchingProvider(component, 125))
	/**
	 * Branch 127, one WebLoginJsBridge for the whole app. jsBridgeProvider, by contrast, builds a
	 * new JsBridge on each get().
	 */
	val providerM1 = DoubleCheck.provider(SwitchingProvider(component, 127))
	val providerN1 = DoubleCheck.provider(SwitchingProvider(component, 128))
	val providerO1 = DoubleCheck.provider(SwitchingProvider(component, 129))
	val providerP1 = DoubleCheck.provider(SwitchingProvider(component, 130))
	val providerQ1 = DoubleCheck.provider(SwitchingProvider(component, 131))
	val providerR1 = DoubleCheck.provider(SwitchingProvider(component, 132))
	val providerS1 = DoubleCheck.provider(SwitchingProvider(component, 133))
	val providerT1 = DoubleCheck.provider(SwitchingProvider(component, 134))
	val providerU1 = DoubleCheck.provider(SwitchingProvider(component, 135))
	val providerV1 = DoubleCheck.provider(SwitchingProvider(component, 137))
	val providerW1 = DoubleCheck.provider(SwitchingProvider(component, 136))
	val providerX1 = DoubleCheck.provider(SwitchingProvider(component, 138))
	val providerY1 = DoubleCheck.provider(SwitchingProvider(component, 139))
	val providerZ1 = DoubleCheck.provider(SwitchingProvider(component, 140))
	val providera2 = DoubleCheck.provider(SwitchingProvider(component, 141))
	val providerb2 = DoubleCheck.provider(SwitchingProvider(component, 142))
	val providerc2 = DoubleCheck.provider(SwitchingProvider(component, 144))
	val providerd2 = DoubleCheck.provider(SwitchingProvider(component, 143))
	val providere2 = DoubleCheck.provider(SwitchingProvider(component, 145))
	val providerf2 = DoubleCheck.provider(SwitchingProvider(component, 146))
	val providerg2 = DoubleCheck.provider(SwitchingProvider(component, 147))
	val providerh2 = DoubleCheck.provider(SwitchingProvider(component, 148))
	val provideri2 = DoubleCheck.provider(SwitchingProvider(component, 149))
	val providerj2 = DoubleCheck.provider(SwitchingProvider(component, 150))
	val providerk2 = DoubleCheck.provider(SwitchingProvider(component, 151))
	val providerl2 = DoubleCheck.provider(SwitchingProvider(component, 152))
	val providerm2 = DoubleCheck.provider(SwitchingProvider(component, 153))
	val providern2 = DoubleCheck.provider(SwitchingProvider(component, 154))
	val providero2 = DoubleCheck.provider(SwitchingProvider(component, 155))
	val providerp2 = DoubleCheck.provider(SwitchingProvider(component, 156))
	val providerq2 = DoubleCheck.provider(SwitchingProvider(component, 157))
	val providerr2 = DoubleCheck.provider(SwitchingProvider(component, 158))
	val providers2 = DoubleCheck.provider(SwitchingProvider(component, 159))
	val providert2 = DoubleCheck.provider(SwitchingProvider(component, 160))
	val provideru2 = DoubleCheck.provider(SwitchingProvider(component, 161))
	val providerv2 = DoubleCheck.provider(SwitchingProvider(component, 162))
	val providerw2 = DoubleCheck.provider(SwitchingProvider(component, 163))
	val providerx2 = DoubleCheck.provider(SwitchingProvider(component, 164))
	val providery2 = DoubleCheck.provider(SwitchingProvider(component, 165))
	val providerz2 = DoubleCheck.provider(SwitchingProvider(component, 166))
	val providerA2 = DoubleCheck.provider(SwitchingProvider(component, 167))
	val providerB2 = DoubleCheck.provider(SwitchingProvider(component, 168))
	val providerC2 = DoubleCheck.provider(SwitchingProvider(component, 169))
	val providerD2 = DoubleCheck.provider(SwitchingProvider(component, 170))
	val providerE2 = DoubleCheck.provider(SwitchingProvider(component, 171))
	val providerF2 = DoubleCheck.provider(SwitchingProvider(component, 172))

	// The providers under the names the screens, services and factories read. Each name is one of
	// the provider fields above, so all readers of a binding share its single instance.
	// The application context module, under the names the factories read it by.
	@JvmField val contextModule: ContextHolder = contextHolder
	/**
	 * Both context module names return the same holder, not a Provider. Readers of either name see
	 * the context the holder has at the time they read it.
	 */
	@JvmField val applicationContextModule: ContextHolder = contextHolder
	/**
	 * This is the raw SharedPreferences (0). The sharedPrefs names below return the storage
	 * wrapper (5) that is built over it.
	 */
	@JvmField val sharedPreferencesProvider: Provider<Any?> = providerr
	@JvmField val resources: Provider<Any?> = providerq
	@JvmField val resourcesProvider: Provider<Any?> = providerq
	@JvmField val moshi: Provider<Any?> = providerp
	@JvmField val webSocketServiceStarterProvider: Provider<Any?> = providerw
	/**
	 * Five names (sharedPrefsStorage through sharedPrefsLazy) return providerv. Despite its name,
	 * sharedPrefsLazy is a Provider, and its value is built on the first get().
	 */
	@JvmField val sharedPrefsStorage: Provider<Any?> = providerv
	@JvmField val sharedPrefsStorageProvider: Provider<Any?> = providerv
	@JvmField val prefsStorageProvider: Provider<Any?> = providerv
	@JvmField val sharedPrefsProvider: Provider<Any?> = providerv
	@JvmField val sharedPrefsLazy: Provider<Any?> = providerv
	@JvmField val sessionRetainer: Provider<Any?> = providers
	@JvmField val loggingProvider: Provider<Any?> = provideru
	/**
	 * Both names return the database executor (10), the same thread that dbDispatcherProvider and
	 * the Rx scheduler of 42 run on.
	 */
	@JvmField val dbExecutorProvider: Provider<Any?> = providery
	@JvmField val executor: Provider<Any?> = providery
	/**
	 * The Rx main-thread scheduler (12). mainContextProvider at the next group is Dispatchers.Main
	 * (14), a coroutine context and not an Rx scheduler.
	 */
	@JvmField val mainScheduler: Provider<Any?> = providerB
	@JvmField val schedulerProvider: Provider<Any?> = providerB
	@JvmField val observeSchedulerProvider: Provider<Any?> = providerB
	/**
	 * RxJava's io scheduler (13), which ChannelReadSender (55) also uses.
	 */
	@JvmField val ioScheduler: Provider<Any?> = providerA
	@JvmField val subscribeSchedulerProvider: Provider<Any?> = providerA
	@JvmField val mainContextProvider: Provider<Any?> = providerz
	/**
	 * The database thread as a coroutine context (41). createSessionManager passes this value
	 * rather than Dispatchers.IO.
	 */
	@JvmField val dbDispatcherProvider: Provider<Any?> = providerV
	@JvmField val coyoDatabase: Provider<Any?> = providerF
	@JvmField val coyoDatabaseProvider: Provider<Any?> = providerF
	@JvmField val tag: Provider<Any?> = providerH
	@JvmField val apiInterface: Provider<Any?> = providerg0
	@JvmField val apiProvider: Provider<Any?> = providerg0
	@JvmField val coyoApiInterface: Provider<Any?> = providerg0
	@JvmField val coyoApiInterfaceProvider: Provider<Any?> = providerg0
	@JvmField val coyoApiProvider: Provider<Any?> = providerg0
	/**
	 * The authenticated client 34, not the base client 27. Code that needs requests without
	 * session headers must read providerK, which has no alias here.
	 */
	@JvmField val httpClientProvider: Provider<Any?> = providerc0
	@JvmField val okHttpClientProvider: Provider<Any?> = providerc0
	@JvmField val onboardApiProvider: Provider<Any?> = providerT
	@JvmField val apiContainerProvider: Provider<Any?> = providerS
	@JvmField val featureRepositoryProvider: Provider<Any?> = providerY
	@JvmField val urlResolver: Provider<Any?> = providerW
	@JvmField val urlResolverProvider: Provider<Any?> = providerW
	/**
	 * contactMatcher and contactUtilsProvider (further down) both return providerX, so they hand
	 * out one ContactMatcher.
	 */
	@JvmField val contactMatcher: Provider<Any?> = providerX
	@JvmField val errorHandler: Provider<Any?> = providerb0
	@JvmField val errorHandlerProvider: Provider<Any?> = providerb0
	/**
	 * contactDao is branch 49, taken from the database's contactDao(). contactDao2Provider is
	 * branch 50, a ContactDao2 constructed over the same database.
	 */
	@JvmField val contactDao: Provider<Any?> = providerj0
	@JvmField val contactDaoProvider: Provider<Any?> = providerj0
	@JvmField val contactDao2Provider: Provider<Any?> = providerk0
	@JvmField val channelDao: Provider<Any?> = providerl0
	@JvmField val channelDaoProvider: Provider<Any?> = providerl0
	@JvmField val newColleaguesDaoProvider: Provider<Any?> = providern0
	@JvmField val attachmentDaoProvider: Provider<Any?> = providero0
	@JvmField val uploadManager: Provider<Any?> = providerv0
	@JvmField val uploadManagerProvider: Provider<Any?> = providerv0
	@JvmField val channelReadSenderProvider: Provider<Any?> = providerr0
	@JvmField val channelScopeProvider: Provider<Any?> = providerq0
	@JvmField val mimeTypeResolver: Provider<Any?> = providers0
	@JvmField val mimeTypeProvider: Provider<Any?> = providers0
	@JvmField val notificationInsertAdapterProvider: Provider<Any?> = providert0
	/**
	 * Four names return Dispatchers.IO (61), the context passed into most coroutine-based
	 * repositories here.
	 */
	@JvmField val coroutineContextProvider: Provider<Any?> = providerx0
	@JvmField val coroutineContextProviderProvider: Provider<Any?> = providerx0
	@JvmField val backgroundContextProvider: Provider<Any?> = providerx0
	@JvmField val dispatcherProvider: Provider<Any?> = providerx0
	/**
	 * Three names return the one AnalyticsTracker of branch 62. AnalyticsEventRepository (126)
	 * reads the same tracker.
	 */
	@JvmField val analyticsTracker: Provider<Any?> = providery0
	@JvmField val analyticsTrackerProvider: Provider<Any?> = providery0
	@JvmField val eventTrackerProvider: Provider<Any?> = providery0
	@JvmField val webSocketSubscriptionManagerProvider: Provider<Any?> = providerB0
	@JvmField val capabilityManager: Provider<Any?> = providerA0
	@JvmField val capabilityManagerProvider: Provider<Any?> = providerA0
	@JvmField val uniqueIdGeneratorProvider: Provider<Any?> = providerC0
	@JvmField val notificationTokenStoreProvider: Provider<Any?> = providerG0
	@JvmField val messageNotificationFormatter: Provider<Any?> = providerD0
	@JvmField val sessionTimeoutManager: Provider<Any?> = providerE0
	@JvmField val sessionTimeoutManagerProvider: Provider<Any?> = providerE0
	@JvmField val profileRepository: Provider<Any?> = providerF0
	/**
	 * Four names return the ChannelSyncManager of branch 70, so building it through any one of
	 * them builds it for all four.
	 */
	@JvmField val channelSyncManager: Provider<Any?> = providerK0
	@JvmField val channelSyncManagerProvider: Provider<Any?> = providerK0
	@JvmField val contactsMessagesSyncerProvider: Provider<Any?> = providerK0
	@JvmField val setupHelperProvider: Provider<Any?> = providerK0
	/**
	 * Three names return the in-memory database (71). Nothing in it is shared with the persistent
	 * database of providerF.
	 */
	@JvmField val coyoMemoryDatabaseProvider: Provider<Any?> = providerH0
	@JvmField val memoryDatabase: Provider<Any?> = providerH0
	@JvmField val memoryDatabaseProvider: Provider<Any?> = providerH0
	@JvmField val widgetRepositoryProvider: Provider<Any?> = providerJ0
	@JvmField val commentRepositoryProvider: Provider<Any?> = providerI0
	@JvmField val notificationRepositoryProvider: Provider<Any?> = providerL0
	@JvmField val baseUrl: Provider<Any?> = providerN0
	@JvmField val appSessionTrackerProvider: Provider<Any?> = providerO0
	/**
	 * One cached ChannelRepository (84). Direct calls to createDownloadRepository still build new
	 * ones.
	 */
	@JvmField val syncRepositoryProvider: Provider<Any?> = providerS0
	@JvmField val articleDaoProvider: Provider<Any?> = providerW0
	@JvmField val attachmentRepository: Provider<Any?> = providerY0
	@JvmField val attachmentRepositoryProvider: Provider<Any?> = providerY0
	@JvmField val syncMarkerDao: Provider<Any?> = providerZ0
	@JvmField val syncMarkerDaoProvider: Provider<Any?> = providerZ0
	/**
	 * Three names return branch 90's InvalidationTracker. That is the object createSessionManager
	 * receives as its fileUploadRepository argument.
	 */
	@JvmField val fileUploadRepository: Provider<Any?> = providera1
	@JvmField val fileUploadRepositoryProvider: Provider<Any?> = providera1
	@JvmField val fileUploadProvider: Provider<Any?> = providera1
	@JvmField val translationsRepository: Provider<Any?> = providerd1
	@JvmField val translationsRepositoryProvider: Provider<Any?> = providerd1
	@JvmField val commentDaoProvider: Provider<Any?> = providere1
	@JvmField val communityDaoProvider: Provider<Any?> = providerf1
	@JvmField val newsDaoProvider: Provider<Any?> = providerg1
	@JvmField val pageAppDaoProvider: Provider<Any?> = providerh1
	@JvmField val pageAppDao2Provider: Provider<Any?> = provideri1
	@JvmField val pageDaoImplProvider: Provider<Any?> = providerj1
	@JvmField val videoPreviewDataDaoProvider: Provider<Any?> = providers1
	/**
	 * Both names return the Glide-based loader (100). The Coil loader is separate, under
	 * coilImageLoader (116).
	 */
	@JvmField val imageLoader: Provider<Any?> = providerk1
	@JvmField val imageLoaderProvider: Provider<Any?> = providerk1
	/**
	 * Three names return the one Markwon of branch 101.
	 */
	@JvmField val markwon: Provider<Any?> = providerl1
	@JvmField val markwonProvider: Provider<Any?> = providerl1
	@JvmField val markdownRenderer: Provider<Any?> = providerl1
	// The web socket's frame adapters, in the order of SocketAdapter.EVENTS; the four like events
	// read the same like response.
	@JvmField val firstSocketJsonAdapterProvider: Provider<Any?> = providerm1
	@JvmField val secondSocketJsonAdapterProvider: Provider<Any?> = providern1
	@JvmField val thirdSocketJsonAdapterProvider: Provider<Any?> = providero1
	@JvmField val fourthSocketJsonAdapterProvider: Provider<Any?> = providerp1
	@JvmField val fifthSocketJsonAdapterProvider: Provider<Any?> = providerq1
	@JvmField val sixthSocketJsonAdapterProvider: Provider<Any?> = providerr1
	@JvmField val seventhSocketJsonAdapterProvider: Provider<Any?> = providert1
	@JvmField val eighthSocketJsonAdapterProvider: Provider<Any?> = provideru1
	/**
	 * The ninth slot reads providerw1, branch 110 (UpdatedResponse), and the tenth reads
	 * providerv1, branch 111 (ItemDeletedResponse). The slot order follows the event order, not
	 * the index order.
	 */
	@JvmField val ninthSocketJsonAdapterProvider: Provider<Any?> = providerw1
	@JvmField val tenthSocketJsonAdapterProvider: Provider<Any?> = providerv1
	/**
	 * The eleventh slot is providery1 (112, ItemReportedResponse) and the twelfth is providerx1
	 * (113, the timeline like response).
	 */
	@JvmField val eleventhSocketJsonAdapterProvider: Provider<Any?> = providery1
	@JvmField val twelfthSocketJsonAdapterProvider: Provider<Any?> = providerx1
	@JvmField val thirteenthSocketJsonAdapterProvider: Provider<Any?> = providerz1
	@JvmField val fourteenthSocketJsonAdapterProvider: Provider<Any?> = providerA1
	/**
	 * The fifteenth to seventeenth slots read providerx1 (113) again, the same adapter as the
	 * twelfth, so all four like slots decode into TimelineLikeWebSocketResponse.LikeResponse.
	 */
	@JvmField val fifteenthSocketJsonAdapterProvider: Provider<Any?> = providerx1
	@JvmField val sixteenthSocketJsonAdapterProvider: Provider<Any?> = providerx1
	@JvmField val seventeenthSocketJsonAdapterProvider: Provider<Any?> = providerx1
	/**
	 * The eighteenth slot is branch 123, the comment FrameAdapter built over Moshi. The nineteenth
	 * is branch 124, the poll update adapter.
	 */
	@JvmField val eighteenthSocketJsonAdapterProvider: Provider<Any?> = providerJ1
	@JvmField val nineteenthSocketJsonAdapterProvider: Provider<Any?> = providerI1
	/**
	 * Another name for the main-thread Rx scheduler (12), the same field as mainScheduler.
	 */
	@JvmField val scheduler: Provider<Any?> = providerB
	@JvmField val coilImageLoader: Provider<Any?> = providerB1
	@JvmField val coilImageLoaderProvider: Provider<Any?> = providerB1
	// The push payload's reader, for FirebaseUtils.
	@JvmField val jsonAdapter: Provider<Any?> = providerC1
	/**
	 * The FirebasePayload adapter (117), under a second name.
	 */
	@JvmField val jsonAdapterProvider: Provider<Any?> = providerC1
	@JvmField val fileHelper: Provider<Any?> = providerD1
	@JvmField val notificationRemoverProvider: Provider<Any?> = providerE1
	@JvmField val contactUtilsProvider: Provider<Any?> = providerX
	@JvmField val cookieManagerProvider: Provider<Any?> = providerF1
	@JvmField val cookieSyncServiceProvider: Provider<Any?> = providerG1
	@JvmField val downloadUrlCheckerProvider: Provider<Any?> = providerH1
	@JvmField val downloadStarterProvider: Provider<Any?> = providerL1
	@JvmField val downloadListenerProvider: Provider<Any?> = providerL1
	@JvmField val analyticsEventRepositoryProvider: Provider<Any?> = providerK1
	/**
	 * Branch 127, one bridge for the app. Unlike jsBridgeProvider, repeated get() calls return the
	 * same WebLoginJsBridge.
	 */
	@JvmField val webLoginJsBridge: Provider<Any?> = providerM1
	// The web views' JavaScript bridge: a new one for each web view screen, since it holds that
	// screen's web view; it reads the pages' messages with AuthResponseJsonAdapter.
	@JvmField val jsBridgeProvider: Provider<Any?> = Provider { app.webview.JsBridge(app.weblogin.AuthResponseJsonAdapter(), featureManager()) }

	/**
	 * The assisted factories of the workers that WorkManager creates through the app's worker
	 * factory (BaseApplication), by worker: each builds its worker from WorkManager's context and
	 * parameters and this component's bindings.
	 */
	@JvmField val analyticsTrackingWorkerProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = Provider {
		// WorkManager asks the factory for each run, so each worker object is new. The storage,
		// time tracking (59) and analytics event repository (126) it receives are the component's
		// shared ones.
		WorkerAssistedFactory { context, parameters -> AnalyticsTrackingWorker(context, parameters, providerv.get() as SharedPrefsStorage, provideru0.get() as TimeTrackingRepository, providerK1.get() as AnalyticsEventRepository) }
	}
	@JvmField val fileTransferWorkerProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = Provider {
		// Inside the lambda, this is the component, so createFileRepository builds a new
		// UploadRepository for each worker. AttachmentDao3 is likewise new for each worker, built
		// over the shared in-memory database. The client is the authenticated one (34).
		WorkerAssistedFactory { context, parameters -> FileTransferWorker(context, parameters, providerv.get() as SharedPrefsStorage, createFileRepository(this), AttachmentDao3(providerH0.get() as CoyoMemoryDatabase), providerg0.get() as CoyoApiInterface, providers0.get() as MimeTypeResolver, providerc0.get() as OkHttpClient) }
	}
	@JvmField val storageCleanupWorkerProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = Provider {
		// The cleaner is the offline store of branch 48, the same object ChannelSyncManager
		// receives.
		WorkerAssistedFactory { context, parameters -> StorageCleanupWorker(context, parameters, providerm0.get() as StorageCleaner) }
	}
	@JvmField val sessionCheckWorkerProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = Provider {
		// The worker gets the shared SessionManager (75), the onboarding API (37) and the
		// API-thread scheduler (11).
		WorkerAssistedFactory { context, parameters -> SessionCheckWorker(context, parameters, providerv.get() as SharedPrefsStorage, providerM0.get() as SessionManager, providerT.get() as OnboardApiInterface, providerp0.get() as Scheduler) }
	}
	@JvmField val feedbackReminderWorkerProvider: Provider<WorkerAssistedFactory<out ListenableWorker>> = Provider {
		// FeedbackReminderLogic is new for each worker over the shared storage. The client is the
		// base one (27), and the cache path comes from the context WorkManager passes in, not from
		// the component's holder.
		WorkerAssistedFactory { context, parameters -> com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker(context, parameters, providerv.get() as SharedPrefsStorage, app.feedback.FeedbackReminderLogic(providerv.get() as SharedPrefsStorage), provideri0.get() as IoUtils, providers.get() as CrashProxy, providerK.get() as OkHttpClient, context.cacheDir.path, providerU0.get() as AttachmentUrlResolver) }
	}

	/**
	 * The feature switches; like createTrackingService, a new FeatureFlags over the shared storage on
	 * every call.
	 */
	fun featureManager(): FeatureFlags = createTrackingService()

	/**
	 * Hilt's retained-activity component: one ServiceModule per retained activity scope, over this
	 * component.
	 */
	override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityRetainedComponentBuilder { ServiceModule(this) }

	/**
	 * Hilt's service component for each injected service: a FeatureComponent over this component.
	 * The service must be set before build(), as in every Hilt component builder.
	 */
	override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
		// The service starts null until service() is called. build() checks it before making the
		// component.
		var service: Service? = null

		override fun service(service: Service): ServiceComponentBuilder {
			// checkNotNull throws NullPointerException on null. Kotlin's non-null parameter
			// already keeps Kotlin callers from passing null.
			this.service = Preconditions.checkNotNull(service)
			return this
		}

		override fun build(): ServiceComponent {
			// This throws IllegalStateException naming Service if service() was never called. The
			// service itself is not passed on, since FeatureComponent takes only the app
			// component.
			Preconditions.checkBuilderRequirement(service, Service::class.java)
			return FeatureComponent(this@AppComponent)
		}
	}

	/**
	 * No fragment of the app turns Hilt's getContext fix off, so the set Hilt reads is empty.
	 */
	override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

	/**
	 * Each call builds a new ChannelRepository and, through createDeviceRepository, a new
	 * MessageRepository inside it. The database, holder and storage it receives are the shared
	 * ones.
	 */
	fun createDownloadRepository(): ChannelRepository = ChannelRepository(providerF.get() as CoyoDatabase, providerG.get() as SharedPreferencesHolder, providerv.get() as SharedPrefsStorage, createDeviceRepository())

	/**
	 * featureManager, createFeatureFlags, createAnalyticsTracker and branch 70's
	 * ZippedContactsSyncer reach FeatureFlags through this function. Each of them gets its own
	 * object over the same storage.
	 */
	fun createTrackingService(): FeatureFlags = FeatureFlags(providerv.get() as SharedPrefsStorage)

	/**
	 * A fresh MessageRepository is returned on each call. The database and Uniqizer come from providerF
	 * and providerH, so those two are the shared parts.
	 */
	fun createDeviceRepository(): MessageRepository = MessageRepository(providerF.get() as CoyoDatabase, providerH.get() as Uniqizer)

	// Static factory helpers and provider accessors for the generated item providers
	companion object {
		// Branch 62 wraps this function, so the component keeps one tracker. That tracker holds
		// its own FeatureFlags, Dispatchers.IO (61) and the analytics client of branch 60.
		@JvmStatic
		fun createAnalyticsTracker(itemProvider: AppComponent): AnalyticsTracker = AnalyticsTracker(itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.createTrackingService(), itemProvider.providerx0.get() as CoroutineContext, itemProvider.providerw0.get() as MixpanelAPI)
		
		// Every call makes a new UploadRepository. The UploadManager (54), the
		// AttachmentRepository (88) and each FileTransferWorker hold separate ones. Its scheduler
		// is the database thread (42).
		@JvmStatic
		fun createFileRepository(itemProvider: AppComponent): UploadRepository = UploadRepository(itemProvider.providerF.get() as CoyoDatabase, itemProvider.providerU.get() as Scheduler, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerH.get() as Uniqizer)
		
		// Branch 84 calls this once and caches the result, but the function itself makes a new
		// ChannelRepository on every call.
		@JvmStatic
		fun createSyncRepository(itemProvider: AppComponent): ChannelRepository = itemProvider.createDownloadRepository()
		
		// One call yields two new MessageRepository objects: one passed directly and one inside
		// the ChannelRepository from createDownloadRepository. Branch 56 calls it once, when
		// ChannelScope is first built.
		@JvmStatic
		fun createMessageService(itemProvider: AppComponent): ChannelsDataSource = ChannelsDataSource(itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.createDeviceRepository(), itemProvider.createDownloadRepository(), itemProvider.providerA0.get() as CapabilityManager, itemProvider.providerb0.get() as ErrorHandler)
		
		// A new ContactRepository on each call. Branch 70 ends up with two of them: one inside the
		// user directory repository and one passed to ZippedContactsSyncer.
		@JvmStatic
		fun createUserRepository(itemProvider: AppComponent): ContactRepository = ContactRepository(itemProvider.providerF.get() as CoyoDatabase, itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerG.get() as SharedPreferencesHolder, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerb0.get() as ErrorHandler)
		
		// Dependencies are read into locals and passed in EventRepositoryImpl's parameter order.
		@JvmStatic
		fun createEventRepository(itemProvider: AppComponent): EventRepositoryImpl {
			val apiInterface = itemProvider.providerg0.get() as CoyoApiInterface
			val memoryDatabase = itemProvider.providerH0.get() as CoyoMemoryDatabase
			val errorHandler = itemProvider.providerb0.get() as ErrorHandler
			return EventRepositoryImpl(apiInterface, memoryDatabase, errorHandler)
		}
		
		// A new FeatureFlags on each call, like featureManager. Callers that need to agree on
		// flags share them only through the storage underneath.
		@JvmStatic
		fun createFeatureFlags(itemProvider: AppComponent): FeatureFlags = itemProvider.createTrackingService()
		
		// The context is read from the holder at call time, and checkNotNull throws
		// NullPointerException if it is still null. The attachment repository (88) and the MIME
		// resolver (57) are the shared ones.
		@JvmStatic
		fun createFileTransferService(itemProvider: AppComponent): FileTransferService {
			val context = itemProvider.contextHolder.context
			Preconditions.checkNotNull(context)
			return FileTransferService(context, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerY0.get() as AttachmentRepository, itemProvider.providers0.get() as MimeTypeResolver)
		}
		
		// Branch 74 calls this once, so notificationRepositoryProvider hands out one repository,
		// while direct calls build new ones.
		@JvmStatic
		fun createNotificationRepository(itemProvider: AppComponent): NotificationRepository = NotificationRepository(itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerH0.get() as CoyoMemoryDatabase, itemProvider.providerb0.get() as ErrorHandler)
		
		// This reads providerg0, providerH0 and providerb0 as createEventRepository does, and
		// the translations from providerd1.
		@JvmStatic
		fun createLaunchpadRepository(itemProvider: AppComponent): LaunchpadRepository = LaunchpadRepository(itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerH0.get() as CoyoMemoryDatabase, itemProvider.providerd1.get() as TranslationsRepository, itemProvider.providerb0.get() as ErrorHandler)
		
		// Branch 75 calls this once. The context check runs first, so a missing context fails
		// before any other binding is built for the session manager.
		@JvmStatic
		fun createSessionManager(itemProvider: AppComponent): SessionManager {
			val context = itemProvider.contextHolder.context
			Preconditions.checkNotNull(context)
			val apiInterface = itemProvider.providerg0.get() as CoyoApiInterface
			val serviceStarter = itemProvider.providerw.get() as WebSocketServiceStarter
			val sharedPrefsStorage = itemProvider.providerv.get() as SharedPrefsStorage
			val errorHandler = itemProvider.providerb0.get() as ErrorHandler
			val attachmentRepository = itemProvider.providerY0.get() as AttachmentRepository
			val uploadManager = itemProvider.providerv0.get() as UploadManager
			// WebStorage.getInstance returns the process-wide web storage of the Android WebView,
			// so the session manager works on the same store the app's web views use.
			val webStorage = WebStorage.getInstance()
			Preconditions.checkNotNull(webStorage)
			val syncMarkerDao = itemProvider.providerZ0.get() as SyncMarkerDao
			val memoryDatabase = itemProvider.providerH0.get() as CoyoMemoryDatabase
			val urlResolver = itemProvider.providerU0.get() as AttachmentUrlResolver
			// Branch 90's InvalidationTracker is stored under the name the constructor parameter
			// uses.
			val fileUploadRepository = itemProvider.providera1.get() as InvalidationTracker
			// This is called directly on each createSessionManager call rather than read through a
			// provider field, and it takes no context argument.
			val sharedDataStore = DataStoreModule.provideSharedDataStore()
			val coroutineContext = itemProvider.providerV.get() as CoroutineContext
			// The constructor's argument order differs from the read order above. The locals let
			// the reads run in one order and the values be passed in another.
			return SessionManager(context, webStorage, serviceStarter, apiInterface, urlResolver, attachmentRepository, uploadManager, memoryDatabase, sharedPrefsStorage, syncMarkerDao, fileUploadRepository, errorHandler, sharedDataStore, coroutineContext)
		}

		// Returns a new MessageRepository on each call, over the shared database and Uniqizer.
		@JvmStatic
		fun createMessageRepository(itemProvider: AppComponent): MessageRepository = itemProvider.createDeviceRepository()

		// The user directory is synced into a new ContactRepository built on each call, not a
		// shared one.
		@JvmStatic
		fun createUserDirectoryRepository(itemProvider: AppComponent): UserDirectoryRepository = UserDirectoryRepository(itemProvider.providerG.get() as SharedPreferencesHolder, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerx0.get() as CoroutineContext, createUserRepository(itemProvider))

		// Branch 82 caches one result of this function under providerQ0.
		@JvmStatic
		fun createUserSettingsRepository(itemProvider: AppComponent): UserSettingsRepository = UserSettingsRepository(itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerv.get() as SharedPrefsStorage)

		// selecta returns the holder itself, not a provider. The select functions after it return
		// provider fields.
		@JvmStatic
		fun selecta(itemProvider: AppComponent): ContextHolder = itemProvider.contextHolder
		
		// Each select function returns the provider field, not its value, so the caller builds
		// lazily and shares the cached object. For example, selectb().get() gives branch 88's
		// AttachmentRepository.
		@JvmStatic
		fun selectb(itemProvider: AppComponent): Provider<*> = itemProvider.providerY0
		
		// The shared UploadManager (54), the same field that uploadManagerProvider returns.
		@JvmStatic
		fun selectc(itemProvider: AppComponent): Provider<*> = itemProvider.providerv0
		
		@JvmStatic
		fun selectd(itemProvider: AppComponent): Provider<*> = itemProvider.providere2
		
		@JvmStatic
		fun selecte(itemProvider: AppComponent): Provider<*> = itemProvider.providerf2
		
		@JvmStatic
		fun selectf(itemProvider: AppComponent): Provider<*> = itemProvider.providerj0
		
		@JvmStatic
		fun selectg(itemProvider: AppComponent): Provider<*> = itemProvider.providerR0
		
		@JvmStatic
		fun selecth(itemProvider: AppComponent): Provider<*> = itemProvider.providerX1
		
		@JvmStatic
		fun selecti(itemProvider: AppComponent): Provider<*> = itemProvider.providerD0
		
		@JvmStatic
		fun selectj(itemProvider: AppComponent): Provider<*> = itemProvider.providerT1
		
		@JvmStatic
		fun selectk(itemProvider: AppComponent): Provider<*> = itemProvider.providery0
		
		@JvmStatic
		fun selectl(itemProvider: AppComponent): Provider<*> = itemProvider.providern0
		
		@JvmStatic
		fun selectm(itemProvider: AppComponent): Provider<*> = itemProvider.providerJ0
		
		// The ItemShared adapter (109), which skips its frame.
		@JvmStatic
		fun selectn(itemProvider: AppComponent): Provider<*> = itemProvider.provideru1
		
		@JvmStatic
		fun selecto(itemProvider: AppComponent): Provider<*> = itemProvider.providerH
		
		@JvmStatic
		fun selectp(itemProvider: AppComponent): Provider<*> = itemProvider.providerb0
		
		@JvmStatic
		fun selectq(itemProvider: AppComponent): Provider<*> = itemProvider.providerL1
		
		@JvmStatic
		fun selectr(itemProvider: AppComponent): Provider<*> = itemProvider.providera2
		
		// Dispatchers.IO (61). selectA, by contrast, gives the database thread (41).
		@JvmStatic
		fun selects(itemProvider: AppComponent): Provider<*> = itemProvider.providerx0
		
		@JvmStatic
		fun selectt(itemProvider: AppComponent): Provider<*> = itemProvider.providerT
		
		@JvmStatic
		fun selectu(itemProvider: AppComponent): Provider<*> = itemProvider.providerG1
		
		@JvmStatic
		fun selectv(itemProvider: AppComponent): Provider<*> = itemProvider.providerR1
		
		@JvmStatic
		fun selectw(itemProvider: AppComponent): Provider<*> = itemProvider.providerS1
		
		@JvmStatic
		fun selectx(itemProvider: AppComponent): Provider<*> = itemProvider.providerh1
		
		@JvmStatic
		fun selecty(itemProvider: AppComponent): Provider<*> = itemProvider.provideru0
		
		@JvmStatic
		fun selectz(itemProvider: AppComponent): Provider<*> = itemProvider.providerg0
		
		// This exposes providerV, the same provider createSessionManager reads for its
		// coroutine context. selects exposes providerx0, the one used by the other factories.
		@JvmStatic
		fun selectA(itemProvider: AppComponent): Provider<*> = itemProvider.providerV
		
		@JvmStatic
		fun selectB(itemProvider: AppComponent): Provider<*> = itemProvider.providerC
		
		@JvmStatic
		fun selectC(itemProvider: AppComponent): Provider<*> = itemProvider.providerF
		
		@JvmStatic
		fun selectD(itemProvider: AppComponent): Provider<*> = itemProvider.providerU
		
		// Branch 105, the channel-leave adapter.
		@JvmStatic
		fun selectE(itemProvider: AppComponent): Provider<*> = itemProvider.providerp1
		
		@JvmStatic
		fun selectF(itemProvider: AppComponent): Provider<*> = itemProvider.providera1
		
		@JvmStatic
		fun selectG(itemProvider: AppComponent): Provider<*> = itemProvider.providerF0
		
		@JvmStatic
		fun selectH(itemProvider: AppComponent): Provider<*> = itemProvider.providerE0
		
		// Branch 111 (ItemDeletedResponse), not 110. The names v1 and w1 hold their branches in
		// swapped order.
		@JvmStatic
		fun selectI(itemProvider: AppComponent): Provider<*> = itemProvider.providerv1
		
		@JvmStatic
		fun selectJ(itemProvider: AppComponent): Provider<*> = itemProvider.providerx
		
		@JvmStatic
		fun selectK(itemProvider: AppComponent): Provider<*> = itemProvider.providerP1
		
		@JvmStatic
		fun selectL(itemProvider: AppComponent): Provider<*> = itemProvider.provideri1
		
		@JvmStatic
		fun selectM(itemProvider: AppComponent): Provider<*> = itemProvider.providerY1
		
		@JvmStatic
		fun selectN(itemProvider: AppComponent): Provider<*> = itemProvider.providert
		
		@JvmStatic
		fun selectO(itemProvider: AppComponent): Provider<*> = itemProvider.providerv
		
		// The ChannelSyncManager (70).
		@JvmStatic
		fun selectP(itemProvider: AppComponent): Provider<*> = itemProvider.providerK0
		
		// The main-thread Rx scheduler (12).
		@JvmStatic
		fun selectQ(itemProvider: AppComponent): Provider<*> = itemProvider.providerB
		
		@JvmStatic
		fun selectR(itemProvider: AppComponent): Provider<*> = itemProvider.providerd2
		
		@JvmStatic
		fun selectS(itemProvider: AppComponent): Provider<*> = itemProvider.providere1
		
		@JvmStatic
		fun selectT(itemProvider: AppComponent): Provider<*> = itemProvider.providerd1
		
		@JvmStatic
		fun selectU(itemProvider: AppComponent): Provider<*> = itemProvider.providerZ1
		
		// Branch 99, the video preview DAO from the in-memory database.
		@JvmStatic
		fun selectV(itemProvider: AppComponent): Provider<*> = itemProvider.providers1
		
		@JvmStatic
		fun selectW(itemProvider: AppComponent): Provider<*> = itemProvider.providerQ1
	}
}

/**
 * Builds the binding that [id] stands for in [component]. The component wraps each one in a
 * DoubleCheck or SingleCheck provider, so get() here runs once per scoped binding; what a binding
 * needs comes from the component's other providers and factories at that time.
 */
class SwitchingProvider(@JvmField val component: AppComponent, @JvmField val holder: Any?, @JvmField val id: Int, @JvmField val kind: Int) : Provider<Any?> {

	/**
	 * A provider of the app component itself (kind -1): the holder is the component.
	 */
	constructor(component: AppComponent, id: Int) : this(component, component, id, -1)

	/**
	 * The context is re-read and checked on every access. A binding that needs it fails with
	 * NullPointerException when it is built, not when the component is created.
	 */
	private val context: Context
		get() = Preconditions.checkNotNull(component.contextHolder.context)

	/**
	 * Kind 0 serves the activity component [holder] (its screen factories), kind 1 the view-model
	 * component [holder] (its view models), any other kind the app component.
	 */
	override fun get(): Any? = when (kind) {
		// Providers made with the two-argument constructor have kind -1 and fall to singleton().
		// Only providers built with a holder and kind 0 or 1 reach these two branches.
		0 -> buildActivityFactory(this, holder as ViewModelComponent)
		1 -> buildViewModel(component, holder as ServiceFactories, id)
		else -> singleton()
	}

	/**
	 * Each branch builds a new object or returns a library singleton. Caching is the wrapping
	 * provider's job, so calling singleton() twice for the same id builds twice.
	 */
	private fun singleton(): Any? {
		val c = component
		return when (id) {
			0 -> AppModule.sharedPreferences(c.appModule, context)
			1 -> AppModule.resources(c.appModule, context)
			2 -> AppModule.moshi(c.networkModule)
			3 -> DataStoreModule.provideSessionDataStore(context)
			4 -> AppModule.serviceStarter(c.appModule, context, c.providerv.get() as SharedPrefsStorage)
			// Worked order: this branch reads 0, then 1, then 2, so the first providerv.get()
			// builds the preferences, the resources and Moshi before the storage.
			5 -> AppModule.sharedPrefsStorage(c.appModule, c.providerr.get() as SharedPreferences, c.providerq.get() as Resources, c.providerp.get() as Moshi)
			6 -> AppModule.crashlyticsLogger(c.diagnosticsModule)
			7 -> AppModule.crashReportingTree(c.diagnosticsModule, c.providers.get() as CrashProxy)
			// Branch 8 reads branch 7, which reads branch 6, so the first logger read builds the
			// crash proxy and tree first.
			8 -> AppModule.logger(c.diagnosticsModule, c.providert.get() as CrashReportingTree)
			9 -> AppModule.provideErrorResponseAdapter(c.networkModule, c.providerp.get() as Moshi)
			// The database thread: one thread, so Room work queued through it runs in order.
			10 -> Executors.newSingleThreadExecutor(DbThreadFactory())
			// Retrofit's calls run on their own pool of API threads.
			11 -> Schedulers.from(Executors.newCachedThreadPool(ApiThreadFactory()))
			// getMainExecutor posts to the main thread's looper, so Rx work observed on this
			// scheduler runs on the UI thread.
			12 -> Schedulers.from(ContextCompat.getMainExecutor(context))
			13 -> Schedulers.io()
			14 -> Dispatchers.Main
			// Syncing runs on one low-priority thread of its own.
			15 -> Executors.newSingleThreadExecutor(SyncerThreadFactory()).asCoroutineDispatcher()
			// The database factory receives the storage, so building the database first builds
			// branches 0, 1, 2 and 5.
			16 -> CoyoDatabaseFactory.createCoyoDatabase(context, c.providerv.get() as SharedPrefsStorage)
			17 -> AppModule.provideCrashProxyListener(c.networkModule, c.providers.get() as CrashProxy)
			18 -> AppModule.provideThreadTagInterceptor(c.networkModule)
			19 -> AppModule.provideHostSelectionInterceptor(c.networkModule, c.providerv.get() as SharedPrefsStorage)
			// A new holder, but over the SharedPreferences instance cached in providerr.
			20 -> SharedPreferencesHolder(c.providerr.get() as SharedPreferences)
			21 -> AppModule.tag(c.appModule)
			// The main API goes through the client with token refresh and session headers (34).
			22 -> AppModule.provideCoyoApi(c.networkModule, c.providerp.get() as Moshi, c.providerp0.get() as Scheduler, c.providerc0.get() as OkHttpClient)
			23 -> AppModule.provideSetApiContextInterceptor(c.networkModule, c.providerv.get() as SharedPrefsStorage)
			24 -> AppModule.provideCoyoHttpLoggingInterceptor(c.networkModule)
			25 -> AppModule.provideErrorLogger(c.networkModule, c.providers.get() as CrashProxy)
			// Reads the listener of branch 17, which in turn wraps the crash proxy of branch 6.
			26 -> AppModule.provideLastRequestInterceptor(c.networkModule, c.providerC.get() as CrashProxyListener)
			// The base client that the API and onboarding clients are derived from.
			27 -> AppModule.provideMediaHttpClient(c.networkModule, context, c.providerD.get() as ThreadTagInterceptor, c.providerE.get() as HostOverrideInterceptor, c.providerf0.get() as HostRewriteInterceptor, c.providerP.get() as AttachmentAwareLoggingInterceptor, c.providerI.get() as FailedRequestPathInterceptor, c.providerJ.get() as RequestLoggingInterceptor)
			// The header interceptor gets the ErrorResponse adapter (9) and the resources (1).
			// Both clients 34 and 36 take this same instance.
			28 -> AppModule.provideDefaultHeadersInterceptor(c.networkModule, c.providerx.get() as JsonAdapter<ErrorResponse>, c.providerq.get() as Resources)
			29 -> ReactionRepository(c.providerT.get() as OnboardApiInterface, c.providerv.get() as SharedPrefsStorage)
			// Building 30 reads 29, which reads 37, whose client 36 does not contain 30, so the
			// chain has no cycle. Adding 30 to client 36 would make DoubleCheck fail on the
			// recursive call.
			30 -> AppModule.provideRefreshTokenInterceptor(c.networkModule, c.providerv.get() as SharedPrefsStorage, c.providerM.get() as ReactionRepository, c.providers.get() as CrashProxy, c.providerb0.get() as ErrorHandler)
			// Like 30, this reaches the onboarding API (37) and not the main API, so the main
			// client it belongs to is not needed to build it.
			31 -> AppModule.provideSessionCookieInterceptor(c.networkModule, c.providerv.get() as SharedPrefsStorage, c.providerT.get() as OnboardApiInterface, c.providerb0.get() as ErrorHandler, c.providerz0.get() as SessionDataStore, c.providerx0.get() as CoroutineContext)
			32 -> AppModule.provideNetworkCacheInterceptor(c.networkModule, context)
			33 -> AppModule.provideBadRequestInterceptor(c.networkModule, c.providerx.get() as JsonAdapter<ErrorResponse>)
			// Clients 34 and 36 start from the same base instance (27) and share 28 and 33. Only
			// 34 adds token refresh (30), the session header (31) and cache control (32), while 36
			// adds the cookie-and-CSRF interceptor (35) instead.
			34 -> AppModule.provideNetworkHttpClient(c.networkModule, c.providerK.get() as OkHttpClient, c.providerL.get() as ClientHeadersInterceptor, c.providerO.get() as TokenRefreshInterceptor, c.providerN.get() as SessionHeaderInterceptor, c.providerR.get() as CacheControlInterceptor, c.providerQ.get() as ErrorHandlingInterceptor)
			35 -> AppModule.provideOnBoardingInterceptor(c.networkModule, c.providerv.get() as SharedPrefsStorage, c.providerz0.get() as SessionDataStore, c.providerx0.get() as CoroutineContext)
			// The onboarding client has no token-refresh or session-header interceptor. It is what
			// branch 37 builds the onboarding API on.
			36 -> AppModule.provideOnboardingHttpClient(c.networkModule, c.providerK.get() as OkHttpClient, c.providerL.get() as ClientHeadersInterceptor, c.providera0.get() as CookieAndCsrfInterceptor, c.providerQ.get() as ErrorHandlingInterceptor)
			37 -> AppModule.provideOnboardApi(c.networkModule, c.providerp.get() as Moshi, c.providerp0.get() as Scheduler, c.providerZ.get() as OkHttpClient)
			38 -> ApiContainer(c.providerg0.get() as CoyoApiInterface, c.providerT.get() as OnboardApiInterface, c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler, c.providerp.get() as Moshi)
			39 -> FeatureRepository(c.providerg0.get() as CoyoApiInterface, c.providerT.get() as OnboardApiInterface, c.providerv.get() as SharedPrefsStorage, c.providerb0.get() as ErrorHandler)
			40 -> UrlResolver(context, c.providerv.get() as SharedPrefsStorage)
			// The database thread as a coroutine context and as an Rx scheduler.
			41 -> (c.providery.get() as Executor).asCoroutineDispatcher()
			// Branches 41 and 42 wrap the single executor of branch 10, so the Rx scheduler and
			// the coroutine dispatcher queue on the same thread.
			42 -> Schedulers.from(c.providery.get() as Executor)
			43 -> ContactMatcher(context, c.providerv.get() as SharedPrefsStorage)
			44 -> AppModule.errorHandler(c.appModule, context)
			45 -> AppModule.mediaPlaybackServiceStarter(c.appModule, context)
			// A new UuidGenerator is made here and handed over. Branch 80 makes another one of its
			// own.
			46 -> AppModule.attachmentStorage(c.appModule, context, UuidGenerator(), c.providers0.get() as MimeTypeResolver)
			47 -> AppModule.ioUtils(c.appModule)
			48 -> AppModule.offlineStore(c.appModule, context, c.provideri0.get() as IoUtils, c.providerv.get() as SharedPrefsStorage, c.providerF.get() as CoyoDatabase, c.providerx0.get() as CoroutineContext)
			// Branches 49, 51, 52 and 53 take their DAOs from the one persistent database, while
			// 50 constructs ContactDao2 over it.
			49 -> (c.providerF.get() as CoyoDatabase).contactDao()
			50 -> ContactDao2(c.providerF.get() as CoyoDatabase)
			51 -> (c.providerF.get() as CoyoDatabase).channelDao()
			52 -> (c.providerF.get() as CoyoDatabase).newColleaguesDao()
			53 -> (c.providerF.get() as CoyoDatabase).attachmentDao()
			// The UploadManager runs coroutines on Dispatchers.IO (61) and Rx on the database
			// thread (42), with its own new UploadRepository and the shared ContactDao2 (50).
			54 -> UploadManager(c.providerx0.get() as CoroutineContext, c.providerU.get() as Scheduler, UploadsInteractor(c.providerg0.get() as CoyoApiInterface), AppComponent.createFileRepository(c), c.providerb0.get() as ErrorHandler, c.providers0.get() as MimeTypeResolver, c.providere0.get() as ContentRepository, c.providerk0.get() as ContactDao2)
			55 -> ChannelReadSender(c.providerA.get() as Scheduler, c.providerg0.get() as CoyoApiInterface)
			// ChannelScope gets three new MessageRepository objects: two through
			// createMessageService and one from createDeviceRepository.
			56 -> ChannelScope(AppComponent.createMessageService(c), c.providerb0.get() as ErrorHandler, c.createDeviceRepository(), c.providerx0.get() as CoroutineContext)
			57 -> AppModule.provideMimeTypeGuesser(c.appModule)
			58 -> SocialReactionsRepository(c.providerg0.get() as CoyoApiInterface, c.providerv.get() as SharedPrefsStorage, c.providerH0.get() as CoyoMemoryDatabase, c.providerb0.get() as ErrorHandler)
			59 -> TimeTrackingRepository(c.providerF.get() as CoyoDatabase, c.providerg0.get() as CoyoApiInterface)
			60 -> AppModule.mixPanel(c.appModule, context)
			// Work off the main thread that is not tied to the database thread.
			61 -> Dispatchers.IO
			62 -> AppComponent.createAnalyticsTracker(c)
			63 -> WebSocketSubscriptionManager(c.providerw.get() as WebSocketServiceStarter)
			// The capability manager reads the main API, the storage, Dispatchers.IO, the error
			// handler and the web socket starter. ImageLoader (100) and createMessageService read
			// it back.
			64 -> CapabilityManager(context, c.providerg0.get() as CoyoApiInterface, c.providerv.get() as SharedPrefsStorage, c.providerx0.get() as CoroutineContext, c.providerb0.get() as ErrorHandler, c.providerw.get() as WebSocketServiceStarter)
			65 -> UniqueIdGenerator(c.providerv.get() as SharedPrefsStorage, c.providerH.get() as Uniqizer)
			66 -> NotificationTokenStore(c.providerv.get() as SharedPrefsStorage)
			67 -> MessageNotificationFormatter(c.providerq.get() as Resources)
			// Session timeouts run on Dispatchers.Main (14), not on the IO or database contexts.
			68 -> SessionTimeoutManager(c.providerz.get() as CoroutineContext, c.providerv.get() as SharedPrefsStorage)
			69 -> ProfileRepository(c.providerg0.get() as CoyoApiInterface, c.providerv.get() as SharedPrefsStorage)
			// Each local is read once and passed to several syncers, so those syncers share the
			// same API, Dispatchers.IO and storage.
			70 -> {
				val apiInterface = c.providerg0.get() as CoyoApiInterface
				val dispatcher = c.providerx0.get() as CoroutineContext
				val sharedPrefsStorage = c.providerv.get() as SharedPrefsStorage
				// Count of new repositories here: createDownloadRepository adds one
				// MessageRepository, and two more come from the direct createDeviceRepository
				// calls, for three in all. Two ContactRepository objects come from
				// createUserDirectoryRepository and createUserRepository.
				ChannelSyncManager(
					c.providerh0.get() as CoroutineContext,
					ChannelSyncer(ChannelSyncRepository(c.createDownloadRepository(), apiInterface, dispatcher, sharedPrefsStorage)),
					ContactsSyncer(AppComponent.createUserDirectoryRepository(c)),
					ZippedContactsSyncer(dispatcher, context, sharedPrefsStorage, c.providerG.get() as SharedPreferencesHolder, c.featureManager(), ContactsDownloadSource(apiInterface), c.providerK.get() as OkHttpClient, c.provideri0.get() as IoUtils, AppComponent.createUserRepository(c), c.providerp.get() as Moshi),
					c.providerb0.get() as ErrorHandler,
					sharedPrefsStorage,
					MessagesSyncerFactory(MessageSyncDependencies(c.createDeviceRepository(), apiInterface, dispatcher)),
					c.createDeviceRepository(),
					c.providerm0.get() as StorageCleaner
				)
			}
			71 -> CoyoDatabaseFactory.createCoyoMemoryDatabase(context)
			72 -> WidgetRepository(c.providerg0.get() as CoyoApiInterface, c.providerb0.get() as ErrorHandler, c.providerH0.get() as CoyoMemoryDatabase)
			// The comment repository comes from the same in-memory database as the DAOs of
			// branches 93 to 99.
			73 -> (c.providerH0.get() as CoyoMemoryDatabase).commentRepository()
			74 -> AppComponent.createNotificationRepository(c)
			75 -> AppComponent.createSessionManager(c)
			76 -> AppModule.cacheDirPath(c.appModule, context)
			77 -> AppModule.imageConfig(c.appModule, context)
			78 -> AttachmentUrlResolver()
			79 -> AppModule.activeChannel(c.appModule)
			// The sync service gets the shared upload manager, sync manager and time tracking,
			// plus a new UuidGenerator.
			80 -> AppModule.syncService(c.appModule, c.providerw.get() as WebSocketServiceStarter, c.providerB.get() as Scheduler, c.providerT0.get() as TextHolder, c.providerK0.get() as ChannelSyncManager, c.providerv0.get() as UploadManager, c.providerv.get() as SharedPrefsStorage, c.provideru0.get() as TimeTrackingRepository, UuidGenerator(), c.providerd0.get() as MediaPlaybackServiceStarter)
			81 -> AppComponent.createLaunchpadRepository(c)
			82 -> AppComponent.createUserSettingsRepository(c)
			83 -> AppComponent.createEventRepository(c)
			// Branch 84 caches one ChannelRepository, so syncRepositoryProvider hands out the same
			// object on each read.
			84 -> AppComponent.createSyncRepository(c)
			86 -> (c.providerH0.get() as CoyoMemoryDatabase).articleDao()
			// This reads the shared UploadManager (54), which made its own UploadRepository, and
			// then gets a second UploadRepository from createFileRepository.
			88 -> AttachmentRepository(c.providerv0.get() as UploadManager, AppComponent.createFileRepository(c), context, c.providers0.get() as MimeTypeResolver)
			89 -> (c.providerF.get() as CoyoDatabase).messagesSyncMarkerDao()
			90 -> InvalidationTracker()
			// The translations DAO is taken from the persistent database once, when this branch
			// first runs.
			92 -> TranslationsRepositoryImpl(context, (c.providerF.get() as CoyoDatabase).customTranslationsDao(), c.providerg0.get() as CoyoApiInterface)
			93 -> (c.providerH0.get() as CoyoMemoryDatabase).commentDao()
			94 -> (c.providerH0.get() as CoyoMemoryDatabase).communityDao()
			95 -> (c.providerH0.get() as CoyoMemoryDatabase).newsDao()
			96 -> (c.providerH0.get() as CoyoMemoryDatabase).pageAppDao()
			97 -> (c.providerH0.get() as CoyoMemoryDatabase).readReceiptDao()
			98 -> (c.providerH0.get() as CoyoMemoryDatabase).pageDao()
			99 -> (c.providerH0.get() as CoyoMemoryDatabase).videoPreviewDataDao()
			100 -> {
				val capabilityManager = c.providerA0.get() as CapabilityManager
				// capabilityManager is read into a local once and passed both to
				// ImageLoaderViewModel and directly. PreviewUrlBuilder also gets it, so all three
				// use one manager.
				ImageLoader(context, Glide.with(context), ImageLoaderViewModel(capabilityManager), capabilityManager, PreviewUrlBuilder(c.providerv.get() as SharedPrefsStorage, capabilityManager), c.providerX.get() as ContactMatcher, c.providerW.get() as UrlResolver)
			}
			// Markwon.create builds an instance with only its core plugin.
			101 -> Markwon.create(context)
			102 -> (c.providerp.get() as Moshi).adapter(WebSocketMessageCreatedResponse::class.java)
			103 -> (c.providerp.get() as Moshi).adapter(WebSocketChannelUpdatedResponse::class.java)
			104 -> (c.providerp.get() as Moshi).adapter(WebSocketChannelStatusUpdatedResponse::class.java)
			105 -> (c.providerp.get() as Moshi).adapter(WebSocketChannelLeaveResponse::class.java)
			106 -> (c.providerp.get() as Moshi).adapter(WebSocketNotificationResponse::class.java)
			107 -> (c.providerp.get() as Moshi).adapter(WebSocketPreviewStatusResponse::class.java)
			108 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated::class.java)
			// A shared item's frame carries nothing the app reads: it is skipped and stands for the
			// one ItemShared event.
			109 -> object : JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>() {
				override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared {
					// skipValue consumes the whole value, nested objects included, and leaves the
					// reader after it. Without it the value would stay unread when this adapter
					// returns.
					reader.skipValue()
					return WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared
				}

				override fun toJson(writer: JsonWriter, value: WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared?) {
					// Only decoding is supported. Any attempt to serialise an ItemShared through
					// this adapter throws.
					throw UnsupportedOperationException("Web socket frames are only read")
				}
			}
			110 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse::class.java)
			111 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse::class.java)
			112 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java)
			113 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse::class.java)
			114 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse::class.java)
			115 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.FileLikeWebSocketResponse.LikeResponse::class.java)
			// The app's Coil image loader, over the app's media client.
			116 -> CoilImageLoader.Builder(context).okHttpClient(c.providerK.get() as OkHttpClient).build()
			// The push payload adapter, built from the shared Moshi.
			117 -> (c.providerp.get() as Moshi).adapter(FirebasePayload::class.java)
			118 -> FileHelper(context)
			119 -> NotificationRemover(context)
			// CookieManager.getInstance returns the WebView's process-wide cookie store. Caching
			// it here changes nothing about which store is used.
			120 -> CookieManager.getInstance()
			// The cookie sync service reads the cookie manager through providerF1 and the main API
			// through providerg0, so it shares both with the rest of the app.
			121 -> CookieSyncService(c.providerv.get() as SharedPrefsStorage, c.providerF1.get() as CookieManager, c.providerg0.get() as CoyoApiInterface)
			122 -> DownloadUrlChecker()
			// Unlike its neighbours, this adapter is a FrameAdapter built over Moshi rather than
			// one of Moshi's own adapters.
			123 -> WebSocketResponse.CommentWebSocketResponse.FrameAdapter(c.providerp.get() as Moshi)
			124 -> (c.providerp.get() as Moshi).adapter(WebSocketResponse.TimelinePollWebSocketResponse.Updated::class.java)
			// The web views' download listener, over the application.
			125 -> DownloadStarter(context as CoyoApplication)
			// The analytics event repository gets the shared tracker (62), so events it records
			// and the tracker's own events go through one object.
			126 -> AnalyticsEventRepository(c.providerF.get() as CoyoDatabase, c.providerg0.get() as CoyoApiInterface, c.providery0.get() as AnalyticsTracker, c.providerv.get() as SharedPrefsStorage)
			// The web sign-in page's bridge, one for the app.
			127 -> app.weblogin.WebLoginJsBridge()
			// An id that no binding has is a fault in the component itself, as in Dagger.
			else -> throw AssertionError(id)
		}
	}
}
