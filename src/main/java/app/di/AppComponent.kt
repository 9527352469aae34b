package app.di

import android.webkit.WebStorage
import app.repository.ChannelsDataSource
import aq.Provider
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.di.application.GlideConfig
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.google.android.gms.internal.measurement.q5_2
import app.session.SessionManager
import app.persistence.dao.SyncMarkerDao
import app.persistence.dao.UserDao
import fi.ArticleLog
import app.chat.ChannelRepository
import app.chat.ContactRepository
import app.chat.MessageRepository
import app.chat.UploadRepository
import app.storage.SharedPreferencesHolder
import l.ContextHolder
import lg.AnalyticsTracker
import lg.ContactsDownloadSource
import lg.FileUploadRepository
import lg.TranslationsRepository
import lg.UserDirectoryRepository
import ln.ComponentEntryPoint
import mc.AppModule
import app.timeline.TimelineCryptoHelper
import app.data.PollRepository as NotificationRepository
import app.repository.UserSettingsRepository
import app.di3.DataStoreModule
import app.events.ContentService
import on.BuilderEntryPoint
import on.ManagerEntryPoint
import app.base2.FeatureFlags
import qg.ErrorHandler
import qn.GeneratedEntryPoint
import qq.CoroutineContextProvider
import qw.Checks
import rn.ReusableProvider
import rn.ScopedProvider
import app.repository.LaunchpadRepository
import vf.AttachmentUrlResolver
import app.analytics.Tag
import xo.Scheduler
import app.membership.FileTransferService
import app.sync.AttachmentRepository
import app.sync.CapabilityManager
import app.sync.MimeTypeResolver
import app.sync.UploadManager

class AppComponent(
	val cryptoHelperJ: TimelineCryptoHelper,
	val appModule: AppModule,
	val cryptoHelperG: TimelineCryptoHelper,
	val cryptoHelperE: TimelineCryptoHelper,
	val cryptoHelperD: TimelineCryptoHelper,
	val contextHolder: ContextHolder,
	val secondArticleLog: ArticleLog,
	val articleLog: ArticleLog,
	val cryptoHelperN: TimelineCryptoHelper,
	val secondAppModule: AppModule,
	val cryptoHelperK: TimelineCryptoHelper,
	val cryptoHelperH: TimelineCryptoHelper,
	val cryptoHelperF: TimelineCryptoHelper,
	val cryptoHelperM: TimelineCryptoHelper
) : TimelineViewHolder, GlideConfig.GlideEntryPoint, ComponentEntryPoint, BuilderEntryPoint, ManagerEntryPoint, GeneratedEntryPoint {
	/**
	 * Every provider below receives this reference while the object is still being built. Kotlin
	 * runs property initializers in declaration order, so fields declared later are still null at
	 * that point. No provider may call get() during construction; resolving only after the
	 * constructor returns keeps that safe.
	 */
	val component: AppComponent = this
	/**
	 * The integer passed with the component selects what the provider builds, and it does not
	 * follow field order. Here providerp gets 2 and providerq gets 1. Changing a number silently
	 * changes what every reader of that field receives. The failure only appears later, as a
	 * ClassCastException at the cast in a factory below, not here.
	 */
	val providerp = q5_2.e(component, 2)
	val providerq = q5_2.e(component, 1)
	val providerr = q5_2.e(component, 0)
	val providers = q5_2.e(component, 6)
	val providert = q5_2.e(component, 7)
	val provideru = q5_2.e(component, 8)
	val providerv = q5_2.e(component, 5)
	val providerw = q5_2.e(component, 4)
	val providerx = q5_2.e(component, 9)
	val providery = q5_2.e(component, 10)
	val providerz = q5_2.e(component, 14)
	val providerA = q5_2.e(component, 13)
	val providerB = q5_2.e(component, 12)
	val providerC = q5_2.e(component, 17)
	val providerD = q5_2.e(component, 18)
	val providerE = q5_2.e(component, 19)
	val providerF = q5_2.e(component, 16)
	val providerG = q5_2.e(component, 20)
	val providerH = q5_2.e(component, 21)
	val providerI = q5_2.e(component, 25)
	val providerJ = q5_2.e(component, 26)
	val providerK = q5_2.e(component, 27)
	val providerL = q5_2.e(component, 28)
	val providerM = q5_2.e(component, 29)
	val providerN = q5_2.e(component, 31)
	val providerO = q5_2.e(component, 30)
	val providerP = q5_2.e(component, 24)
	val providerQ = q5_2.e(component, 33)
	val providerR = q5_2.e(component, 32)
	val providerS = q5_2.e(component, 38)
	val providerT = q5_2.e(component, 37)
	val providerU = q5_2.e(component, 42)
	val providerV = q5_2.e(component, 41)
	val providerW = q5_2.e(component, 40)
	val providerX = q5_2.e(component, 43)
	val providerY = q5_2.e(component, 39)
	val providerZ = q5_2.e(component, 36)
	val providera0 = q5_2.e(component, 35)
	val providerb0 = q5_2.e(component, 44)
	val providerc0 = q5_2.e(component, 34)
	val providerd0 = q5_2.e(component, 45)
	val providere0 = q5_2.e(component, 46)
	val providerf0 = q5_2.e(component, 23)
	val providerg0 = q5_2.e(component, 22)
	val providerh0 = q5_2.e(component, 15)
	val provideri0 = q5_2.e(component, 47)
	val providerj0 = q5_2.e(component, 49)
	val providerk0 = q5_2.e(component, 50)
	val providerl0 = q5_2.e(component, 51)
	val providerm0 = q5_2.e(component, 48)
	val providern0 = q5_2.e(component, 52)
	val providero0 = q5_2.e(component, 53)
	val providerp0 = q5_2.e(component, 11)
	val providerq0 = q5_2.e(component, 56)
	val providerr0 = q5_2.e(component, 55)
	val providers0 = q5_2.e(component, 57)
	val providert0 = q5_2.e(component, 58)
	val provideru0 = q5_2.e(component, 59)
	val providerv0 = q5_2.e(component, 54)
	val providerw0 = q5_2.e(component, 60)
	val providerx0 = q5_2.e(component, 61)
	val providery0 = q5_2.e(component, 62)
	val providerz0 = q5_2.e(component, 3)
	val providerA0 = q5_2.e(component, 64)
	val providerB0 = q5_2.e(component, 63)
	val providerC0 = q5_2.e(component, 65)
	val providerD0 = q5_2.e(component, 67)
	val providerE0 = q5_2.e(component, 68)
	val providerF0 = q5_2.e(component, 69)
	val providerG0 = q5_2.e(component, 66)
	val providerH0 = q5_2.e(component, 71)
	val providerI0 = q5_2.e(component, 73)
	val providerJ0 = q5_2.e(component, 72)
	val providerK0 = q5_2.e(component, 70)
	val providerL0 = q5_2.e(component, 74)
	val providerM0 = q5_2.e(component, 75)
	/**
	 * This field and providerV0, providerX0, providerb1 and providerc1 are wrapped in
	 * ReusableProvider rather than created through q5_2.e. Moving an index between the two forms
	 * changes how its result is held and shared.
	 */
	val providerN0 = ReusableProvider.of(ItemProvider(component, 76))
	val providerO0 = q5_2.e(component, 80)
	val providerP0 = q5_2.e(component, 81)
	val providerQ0 = q5_2.e(component, 82)
	val providerR0 = q5_2.e(component, 83)
	val providerS0 = q5_2.e(component, 84)
	val providerT0 = q5_2.e(component, 79)
	val providerU0 = q5_2.e(component, 78)
	val providerV0 = ReusableProvider.of(ItemProvider(component, 77))
	val providerW0 = q5_2.e(component, 86)
	val providerX0 = ReusableProvider.of(ItemProvider(component, 85))
	val providerY0 = q5_2.e(component, 88)
	val providerZ0 = q5_2.e(component, 89)
	val providera1 = q5_2.e(component, 90)
	val providerb1 = ReusableProvider.of(ItemProvider(component, 87))
	val providerc1 = ReusableProvider.of(ItemProvider(component, 91))
	val providerd1 = q5_2.e(component, 92)
	val providere1 = q5_2.e(component, 93)
	val providerf1 = q5_2.e(component, 94)
	val providerg1 = q5_2.e(component, 95)
	val providerh1 = q5_2.e(component, 96)
	val provideri1 = q5_2.e(component, 97)
	val providerj1 = q5_2.e(component, 98)
	val providerk1 = q5_2.e(component, 100)
	/**
	 * From here to the end of the list every entry is wrapped in ScopedProvider. Indices 99
	 * through 172 appear here only in this form, and some pairs are swapped, such as 111 before
	 * 110. Keep each name paired with its current number.
	 */
	val providerl1 = ScopedProvider.of(ItemProvider(component, 101))
	val providerm1 = ScopedProvider.of(ItemProvider(component, 102))
	val providern1 = ScopedProvider.of(ItemProvider(component, 103))
	val providero1 = ScopedProvider.of(ItemProvider(component, 104))
	val providerp1 = ScopedProvider.of(ItemProvider(component, 105))
	val providerq1 = ScopedProvider.of(ItemProvider(component, 106))
	val providerr1 = ScopedProvider.of(ItemProvider(component, 107))
	val providers1 = ScopedProvider.of(ItemProvider(component, 99))
	val providert1 = ScopedProvider.of(ItemProvider(component, 108))
	val provideru1 = ScopedProvider.of(ItemProvider(component, 109))
	val providerv1 = ScopedProvider.of(ItemProvider(component, 111))
	val providerw1 = ScopedProvider.of(ItemProvider(component, 110))
	val providerx1 = ScopedProvider.of(ItemProvider(component, 113))
	val providery1 = ScopedProvider.of(ItemProvider(component, 112))
	val providerz1 = ScopedProvider.of(ItemProvider(component, 114))
	val providerA1 = ScopedProvider.of(ItemProvider(component, 115))
	val providerB1 = ScopedProvider.of(ItemProvider(component, 116))
	val providerC1 = ScopedProvider.of(ItemProvider(component, 117))
	val providerD1 = ScopedProvider.of(ItemProvider(component, 118))
	val providerE1 = ScopedProvider.of(ItemProvider(component, 119))
	val providerF1 = ScopedProvider.of(ItemProvider(component, 120))
	val providerG1 = ScopedProvider.of(ItemProvider(component, 121))
	val providerH1 = ScopedProvider.of(ItemProvider(component, 122))
	val providerI1 = ScopedProvider.of(ItemProvider(component, 124))
	val providerJ1 = ScopedProvider.of(ItemProvider(component, 123))
	val providerK1 = ScopedProvider.of(ItemProvider(component, 126))
	val providerL1 = ScopedProvider.of(ItemProvider(component, 125))
	val providerM1 = ScopedProvider.of(ItemProvider(component, 127))
	val providerN1 = ScopedProvider.of(ItemProvider(component, 128))
	val providerO1 = ScopedProvider.of(ItemProvider(component, 129))
	val providerP1 = ScopedProvider.of(ItemProvider(component, 130))
	val providerQ1 = ScopedProvider.of(ItemProvider(component, 131))
	val providerR1 = ScopedProvider.of(ItemProvider(component, 132))
	val providerS1 = ScopedProvider.of(ItemProvider(component, 133))
	val providerT1 = ScopedProvider.of(ItemProvider(component, 134))
	val providerU1 = ScopedProvider.of(ItemProvider(component, 135))
	val providerV1 = ScopedProvider.of(ItemProvider(component, 137))
	val providerW1 = ScopedProvider.of(ItemProvider(component, 136))
	val providerX1 = ScopedProvider.of(ItemProvider(component, 138))
	val providerY1 = ScopedProvider.of(ItemProvider(component, 139))
	val providerZ1 = ScopedProvider.of(ItemProvider(component, 140))
	val providera2 = ScopedProvider.of(ItemProvider(component, 141))
	val providerb2 = ScopedProvider.of(ItemProvider(component, 142))
	val providerc2 = ScopedProvider.of(ItemProvider(component, 144))
	val providerd2 = ScopedProvider.of(ItemProvider(component, 143))
	val providere2 = ScopedProvider.of(ItemProvider(component, 145))
	val providerf2 = ScopedProvider.of(ItemProvider(component, 146))
	val providerg2 = ScopedProvider.of(ItemProvider(component, 147))
	val providerh2 = ScopedProvider.of(ItemProvider(component, 148))
	val provideri2 = ScopedProvider.of(ItemProvider(component, 149))
	val providerj2 = ScopedProvider.of(ItemProvider(component, 150))
	val providerk2 = ScopedProvider.of(ItemProvider(component, 151))
	val providerl2 = ScopedProvider.of(ItemProvider(component, 152))
	val providerm2 = ScopedProvider.of(ItemProvider(component, 153))
	val providern2 = ScopedProvider.of(ItemProvider(component, 154))
	val providero2 = ScopedProvider.of(ItemProvider(component, 155))
	val providerp2 = ScopedProvider.of(ItemProvider(component, 156))
	val providerq2 = ScopedProvider.of(ItemProvider(component, 157))
	val providerr2 = ScopedProvider.of(ItemProvider(component, 158))
	val providers2 = ScopedProvider.of(ItemProvider(component, 159))
	val providert2 = ScopedProvider.of(ItemProvider(component, 160))
	val provideru2 = ScopedProvider.of(ItemProvider(component, 161))
	val providerv2 = ScopedProvider.of(ItemProvider(component, 162))
	val providerw2 = ScopedProvider.of(ItemProvider(component, 163))
	val providerx2 = ScopedProvider.of(ItemProvider(component, 164))
	val providery2 = ScopedProvider.of(ItemProvider(component, 165))
	val providerz2 = ScopedProvider.of(ItemProvider(component, 166))
	val providerA2 = ScopedProvider.of(ItemProvider(component, 167))
	val providerB2 = ScopedProvider.of(ItemProvider(component, 168))
	val providerC2 = ScopedProvider.of(ItemProvider(component, 169))
	val providerD2 = ScopedProvider.of(ItemProvider(component, 170))
	val providerE2 = ScopedProvider.of(ItemProvider(component, 171))
	val providerF2 = ScopedProvider.of(ItemProvider(component, 172))

	/**
	 * This builds a new ChannelRepository on every call instead of reading a provider. It also
	 * calls createDeviceRepository, so each result holds its own MessageRepository rather than one
	 * shared with other callers.
	 */
	fun createDownloadRepository(): ChannelRepository = ChannelRepository(providerF.get() as CoyoDatabase, providerG.get() as SharedPreferencesHolder, providerv.get() as SharedPrefsStorage, createDeviceRepository())

	/**
	 * This builds a new FeatureFlags on every call. Its only input is the storage from providerv.
	 */
	fun createTrackingService(): FeatureFlags = FeatureFlags(providerv.get() as SharedPrefsStorage)

	/**
	 * A fresh MessageRepository is returned on each call. The database and Tag come from providerF
	 * and providerH, so those two are the shared parts.
	 */
	fun createDeviceRepository(): MessageRepository = MessageRepository(providerF.get() as CoyoDatabase, providerH.get() as Tag)

	// Static factory helpers and provider accessors for the generated item providers
	companion object {
		// Each factory in this companion takes the component explicitly and resolves its
		// dependencies through get() at call time. Each cast assumes the provider's index yields
		// that type; a mismatch throws here.
		@JvmStatic
		fun createAnalyticsTracker(itemProvider: AppComponent): AnalyticsTracker = AnalyticsTracker(itemProvider.providerx0.get() as CoroutineContextProvider, itemProvider.providerF.get() as CoyoDatabase, itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerl0.get() as ContactsDownloadSource)
		
		@JvmStatic
		fun createFileRepository(itemProvider: AppComponent): UploadRepository = UploadRepository(itemProvider.providerF.get() as CoyoDatabase, itemProvider.providerU.get() as Scheduler, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerH.get() as Tag)
		
		// This delegates to the instance method, so it returns a new ChannelRepository each time,
		// just as that method does.
		@JvmStatic
		fun createSyncRepository(itemProvider: AppComponent): ChannelRepository = itemProvider.createDownloadRepository()
		
		// This constructs two separate MessageRepository instances. One is passed directly, and
		// the other is created inside createDownloadRepository for the ChannelRepository. State
		// held in one is not visible through the other.
		@JvmStatic
		fun createMessageService(itemProvider: AppComponent): ChannelsDataSource = ChannelsDataSource(itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.createDeviceRepository(), itemProvider.createDownloadRepository(), itemProvider.providerA0.get() as CapabilityManager, itemProvider.providerb0.get() as ErrorHandler)
		
		@JvmStatic
		fun createUserRepository(itemProvider: AppComponent): ContactRepository = ContactRepository(itemProvider.providerF.get() as CoyoDatabase, itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerG.get() as SharedPreferencesHolder, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerb0.get() as ErrorHandler)
		
		// Dependencies are read into locals, but the constructor order differs from the read
		// order. The TranslationsRepository goes third and the ErrorHandler last, so keep argument
		// positions matched to ContentService's parameters.
		@JvmStatic
		fun createTranslationsService(itemProvider: AppComponent): ContentService {
			val apiInterface = itemProvider.providerg0.get() as CoyoApiInterface
			val memoryDatabase = itemProvider.providerH0.get() as CoyoMemoryDatabase
			val errorHandler = itemProvider.providerb0.get() as ErrorHandler
			val translationsRepository = itemProvider.providerd1.get() as TranslationsRepository
			return ContentService(apiInterface, memoryDatabase, translationsRepository, errorHandler)
		}
		
		// This delegates to createTrackingService, so each call yields a new FeatureFlags over the
		// same storage.
		@JvmStatic
		fun createFeatureFlags(itemProvider: AppComponent): FeatureFlags = itemProvider.createTrackingService()
		
		@JvmStatic
		fun createFileTransferService(itemProvider: AppComponent): FileTransferService {
			// The context is checked before any provider is touched. A missing context therefore
			// fails here, before FileTransferService or its dependencies are resolved.
			val context = itemProvider.contextHolder.context
			Checks.checkNotNull(context)
			return FileTransferService(context, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerY0.get() as AttachmentRepository, itemProvider.providers0.get() as MimeTypeResolver)
		}
		
		@JvmStatic
		fun createNotificationApi(itemProvider: AppComponent): NotificationRepository = NotificationRepository(itemProvider.providerg0.get() as CoyoApiInterface)
		
		// This takes the same four inputs as createTranslationsService in the same argument order.
		// Both read providerg0, providerH0, providerd1 and providerb0.
		@JvmStatic
		fun createMemoryService(itemProvider: AppComponent): LaunchpadRepository = LaunchpadRepository(itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerH0.get() as CoyoMemoryDatabase, itemProvider.providerd1.get() as TranslationsRepository, itemProvider.providerb0.get() as ErrorHandler)
		
		@JvmStatic
		fun createWebStorageService(itemProvider: AppComponent): SessionManager {
			// The context check comes first, so a null context stops the method before any
			// provider below is resolved.
			val context = itemProvider.contextHolder.context
			Checks.checkNotNull(context)
			val apiInterface = itemProvider.providerg0.get() as CoyoApiInterface
			val serviceStarter = itemProvider.providerw.get() as WebSocketServiceStarter
			val sharedPrefsStorage = itemProvider.providerv.get() as SharedPrefsStorage
			val errorHandler = itemProvider.providerb0.get() as ErrorHandler
			val attachmentRepository = itemProvider.providerY0.get() as AttachmentRepository
			val uploadManager = itemProvider.providerv0.get() as UploadManager
			// WebStorage.getInstance is the Android framework accessor rather than a provider
			// field. It is checked before use like the context.
			val webStorage = WebStorage.getInstance()
			Checks.checkNotNull(webStorage)
			val syncMarkerDao = itemProvider.providerZ0.get() as SyncMarkerDao
			val memoryDatabase = itemProvider.providerH0.get() as CoyoMemoryDatabase
			val urlResolver = itemProvider.providerU0.get() as AttachmentUrlResolver
			val fileUploadRepository = itemProvider.providera1.get() as FileUploadRepository
			// This is called directly on every invocation of this factory, not through a provider
			// field. Whatever DataStoreModule returns is obtained anew for each SessionManager
			// built here.
			val sharedDataStore = DataStoreModule.provideSharedDataStore()
			// providerV is used here as the coroutine context. Other factories, such as
			// createAnalyticsTracker and createUserDirectoryRepository, read providerx0 for the
			// same type. Check which source a consumer expects before swapping them.
			val coroutineContext = itemProvider.providerV.get() as CoroutineContextProvider
			// The argument order differs from the order of the locals above. For example,
			// urlResolver comes fifth and memoryDatabase eighth, so match each position to
			// SessionManager's parameter list.
			return SessionManager(context, webStorage, serviceStarter, apiInterface, urlResolver, attachmentRepository, uploadManager, memoryDatabase, sharedPrefsStorage, syncMarkerDao, fileUploadRepository, errorHandler, sharedDataStore, coroutineContext)
		}

		// This delegates to the instance method, so each call yields a separate MessageRepository.
		@JvmStatic
		fun createMessageRepository(itemProvider: AppComponent): MessageRepository = itemProvider.createDeviceRepository()

		// This reads UserDao from providerw0 instead of going through the database from providerF
		// as the other repositories do.
		@JvmStatic
		fun createUserDirectoryRepository(itemProvider: AppComponent): UserDirectoryRepository = UserDirectoryRepository(itemProvider.providerw0.get() as UserDao, itemProvider.providerv.get() as SharedPrefsStorage, itemProvider.providerb0.get() as ErrorHandler, itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerl0.get() as ContactsDownloadSource, itemProvider.providerx0.get() as CoroutineContextProvider)

		@JvmStatic
		fun createUserSettingsRepository(itemProvider: AppComponent): UserSettingsRepository = UserSettingsRepository(itemProvider.providerg0.get() as CoyoApiInterface, itemProvider.providerv.get() as SharedPrefsStorage)

		// This returns the constructor's ContextHolder itself. Its context may be null, which the
		// factories above check for before use.
		@JvmStatic
		fun selecta(itemProvider: AppComponent): ContextHolder = itemProvider.contextHolder
		
		// Each select method returns the provider object, not its value. The caller resolves it
		// with get() whenever it needs the instance, after construction has finished. Renaming or
		// repointing one of these changes what every caller of that method receives.
		@JvmStatic
		fun selectb(itemProvider: AppComponent): Provider = itemProvider.providerY0
		
		@JvmStatic
		fun selectc(itemProvider: AppComponent): Provider = itemProvider.providerv0
		
		@JvmStatic
		fun selectd(itemProvider: AppComponent): Provider = itemProvider.providere2
		
		@JvmStatic
		fun selecte(itemProvider: AppComponent): Provider = itemProvider.providerf2
		
		@JvmStatic
		fun selectf(itemProvider: AppComponent): Provider = itemProvider.providerj0
		
		@JvmStatic
		fun selectg(itemProvider: AppComponent): Provider = itemProvider.providerR0
		
		@JvmStatic
		fun selecth(itemProvider: AppComponent): Provider = itemProvider.providerX1
		
		@JvmStatic
		fun selecti(itemProvider: AppComponent): Provider = itemProvider.providerD0
		
		@JvmStatic
		fun selectj(itemProvider: AppComponent): Provider = itemProvider.providerT1
		
		@JvmStatic
		fun selectk(itemProvider: AppComponent): Provider = itemProvider.providery0
		
		@JvmStatic
		fun selectl(itemProvider: AppComponent): Provider = itemProvider.providern0
		
		@JvmStatic
		fun selectm(itemProvider: AppComponent): Provider = itemProvider.providerJ0
		
		@JvmStatic
		fun selectn(itemProvider: AppComponent): Provider = itemProvider.provideru1
		
		@JvmStatic
		fun selecto(itemProvider: AppComponent): Provider = itemProvider.providerH
		
		@JvmStatic
		fun selectp(itemProvider: AppComponent): Provider = itemProvider.providerb0
		
		@JvmStatic
		fun selectq(itemProvider: AppComponent): Provider = itemProvider.providerL1
		
		@JvmStatic
		fun selectr(itemProvider: AppComponent): Provider = itemProvider.providera2
		
		@JvmStatic
		fun selects(itemProvider: AppComponent): Provider = itemProvider.providerx0
		
		@JvmStatic
		fun selectt(itemProvider: AppComponent): Provider = itemProvider.providerT
		
		@JvmStatic
		fun selectu(itemProvider: AppComponent): Provider = itemProvider.providerG1
		
		@JvmStatic
		fun selectv(itemProvider: AppComponent): Provider = itemProvider.providerR1
		
		@JvmStatic
		fun selectw(itemProvider: AppComponent): Provider = itemProvider.providerS1
		
		@JvmStatic
		fun selectx(itemProvider: AppComponent): Provider = itemProvider.providerh1
		
		@JvmStatic
		fun selecty(itemProvider: AppComponent): Provider = itemProvider.provideru0
		
		@JvmStatic
		fun selectz(itemProvider: AppComponent): Provider = itemProvider.providerg0
		
		// This exposes providerV, the same provider createWebStorageService reads for its
		// coroutine context. selects exposes providerx0, the one used by the other factories.
		@JvmStatic
		fun selectA(itemProvider: AppComponent): Provider = itemProvider.providerV
		
		@JvmStatic
		fun selectB(itemProvider: AppComponent): Provider = itemProvider.providerC
		
		// providerF is the database provider shared by the repository factories above. Callers of
		// this method receive that same provider.
		@JvmStatic
		fun selectC(itemProvider: AppComponent): Provider = itemProvider.providerF
		
		@JvmStatic
		fun selectD(itemProvider: AppComponent): Provider = itemProvider.providerU
		
		@JvmStatic
		fun selectE(itemProvider: AppComponent): Provider = itemProvider.providerp1
		
		@JvmStatic
		fun selectF(itemProvider: AppComponent): Provider = itemProvider.providera1
		
		@JvmStatic
		fun selectG(itemProvider: AppComponent): Provider = itemProvider.providerF0
		
		@JvmStatic
		fun selectH(itemProvider: AppComponent): Provider = itemProvider.providerE0
		
		@JvmStatic
		fun selectI(itemProvider: AppComponent): Provider = itemProvider.providerv1
		
		@JvmStatic
		fun selectJ(itemProvider: AppComponent): Provider = itemProvider.providerx
		
		@JvmStatic
		fun selectK(itemProvider: AppComponent): Provider = itemProvider.providerP1
		
		@JvmStatic
		fun selectL(itemProvider: AppComponent): Provider = itemProvider.provideri1
		
		@JvmStatic
		fun selectM(itemProvider: AppComponent): Provider = itemProvider.providerY1
		
		@JvmStatic
		fun selectN(itemProvider: AppComponent): Provider = itemProvider.providert
		
		@JvmStatic
		fun selectO(itemProvider: AppComponent): Provider = itemProvider.providerv
		
		@JvmStatic
		fun selectP(itemProvider: AppComponent): Provider = itemProvider.providerK0
		
		@JvmStatic
		fun selectQ(itemProvider: AppComponent): Provider = itemProvider.providerB
		
		@JvmStatic
		fun selectR(itemProvider: AppComponent): Provider = itemProvider.providerd2
		
		@JvmStatic
		fun selectS(itemProvider: AppComponent): Provider = itemProvider.providere1
		
		@JvmStatic
		fun selectT(itemProvider: AppComponent): Provider = itemProvider.providerd1
		
		@JvmStatic
		fun selectU(itemProvider: AppComponent): Provider = itemProvider.providerZ1
		
		@JvmStatic
		fun selectV(itemProvider: AppComponent): Provider = itemProvider.providers1
		
		@JvmStatic
		fun selectW(itemProvider: AppComponent): Provider = itemProvider.providerQ1
	}
}
