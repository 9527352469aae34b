/*
 * Builds the app's shared objects as static factory functions, grouped by the module argument each
 * takes (network, application or diagnostics), though no body reads that argument. On the network
 * side, one Moshi instance feeds the ErrorResponse adapter, which feeds the header and
 * error-handling interceptors. A base OkHttpClient gets host, logging and cache settings, and the
 * onboarding and main clients extend a supplied client through newBuilder. Those clients, with
 * Moshi and a scheduler, go into Retrofit to create the two API interfaces. Application factories
 * derive resources, preferences, storage, image, analytics and session objects from one Context
 * taken from AppContextHolder.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.util.Log
import app.analytics.AppSessionTracker
import app.analytics.ImageConfig
import app.analytics.Uniqizer
import app.analytics.TextHolder
import app.analytics.UuidGenerator
import app.di.MediaPlaybackServiceStarter
import app.di.WebSocketServiceStarter
import app.di3.CrashProxyListener
import app.di3.RetrofitProvider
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
import app.prefs.SharedPrefsStorage
import app.sync.ChannelSyncManager as ContactsMessagesSyncer
import app.sync.ContentRepository
import app.sync.MimeTypeResolver
import app.sync.ReactionRepository
import app.sync.UploadManager
import app.di2.ApplicationModule
import app.di2.BindingProvider
import app.network.HttpLogger
import app.chat.model.Channel
import app.di2.ProvisionChecks
import com.mixpanel.android.util.MPLog
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.onboard.weblogin.JavaScriptResponseScriptMessageAdapter
import com.quaranix.messenger.android.feature.onboard.weblogin.JsData
import com.quaranix.messenger.android.io.adapter.AttachmentStorageAdapter
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.adapter.PluginJsonAdapter
import com.quaranix.messenger.android.io.adapter.SocketEventAdapter
import com.quaranix.messenger.android.io.adapter.SocketItemTypeAdapter
import com.quaranix.messenger.android.io.adapter.SocketRouteAdapter
import com.quaranix.messenger.android.io.adapter.StringArrayListAdapter
import com.quaranix.messenger.android.io.adapter.StringBooleanMapAdapter
import com.quaranix.messenger.android.io.adapter.StringHashMapAdapter
import com.quaranix.messenger.android.io.adapter.TargetArrayListAdapter
import com.quaranix.messenger.android.io.adapter.TargetTypeEnumAdapter
import com.quaranix.messenger.android.io.adapter.SolbeNorTypeJsonAdapter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetResponse
import com.quaranix.messenger.android.io.model.receive.CodeWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ErrorResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetResponse
import com.quaranix.messenger.android.io.model.receive.IFrameWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestWikiArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetResponse
import com.quaranix.messenger.android.io.model.receive.PluginWidgetResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.HeadlineBlockResponse
import com.quaranix.messenger.android.io.persistence.data.ImageBlockResponse
import com.quaranix.messenger.android.io.persistence.data.LinkBlockResponse
import com.quaranix.messenger.android.io.persistence.data.ListBlockResponse
import com.quaranix.messenger.android.io.persistence.data.ParagraphBlockResponse
import com.quaranix.messenger.android.io.persistence.data.StoryContentBlockResponse
import com.quaranix.messenger.android.io.persistence.data.UnknownStoryContentBlockResponse
import com.quaranix.messenger.android.io.adapter.FallbackAdapterFactory
import com.serjltt.moshi.adapters.Wrapped
import com.quaranix.messenger.android.io.adapter.WrapperAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.quaranix.messenger.android.io.model.GeneratedAdapterFallbackFactory
import app.sync.AppContextHolder
import kotlin.coroutines.CoroutineContext
import app.crash.CrashProxy
import app.crash.CrashLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crash.CrashReportingTree
import app.datastore.SessionDataStore
import app.di2.DiagnosticsModule
import app.error.ContextErrorSource
import app.error.ErrorHandler
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.OkHttpClient.Builder as OkHttpClientBuilder
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.HttpLoggingInterceptor.Level
import app.analytics.ImageConfigBuilder
import app.io.IoUtils
import com.squareup.moshi.Moshi.Builder as MoshiBuilder
import app.logging.Logger
import com.mixpanel.android.mpmetrics.MixpanelAPI as MixpanelApi
import com.mixpanel.android.mpmetrics.MPConfig
import app.di2.NetworkModule
import io.reactivex.rxjava3.core.Scheduler
import storagecleanup.StorageCleaner
import app.repository.TimeTrackingRepository
import timber.log.Timber
import java.io.File
import java.util.HashMap

abstract class AppModule : BindingProvider<Any?> {
  companion object {
    /**
     * The listener wraps the crash proxy and is the argument that provideLastRequestInterceptor
     * receives, so request logging reaches the crash proxy through it.
     */
    @JvmStatic
    fun provideCrashProxyListener(module: NetworkModule, crashProxy: CrashProxy): CrashProxyListener {
      return CrashProxyListener(crashProxy)
    }

    /**
     * Despite the factory name, this returns a FailedRequestPathInterceptor over the crash proxy;
     * provideMediaHttpClient adds it to the base client right after the logging interceptor.
     */
    @JvmStatic
    fun provideErrorLogger(module: NetworkModule, crashProxy: CrashProxy): FailedRequestPathInterceptor {
      return FailedRequestPathInterceptor(crashProxy)
    }

    /**
     * The context argument is not used; the interceptor is created with no arguments.
     */
    @JvmStatic
    fun provideNetworkCacheInterceptor(module: NetworkModule, context: Context): CacheControlInterceptor {
      return CacheControlInterceptor()
    }

    /**
     * newBuilder keeps the supplied client's settings, cache and interceptors and appends these
     * three. OkHttp runs application interceptors in the order added, so client headers are set
     * before the cookie and CSRF step. The error-handling interceptor sits innermost, so it sees
     * each response before the other two do.
     */
    @JvmStatic
    fun provideOnboardingHttpClient(
        module: NetworkModule,
        httpClient: OkHttpClient,
        defaultHeadersInterceptor: ClientHeadersInterceptor,
        onBoardingInterceptor: CookieAndCsrfInterceptor,
        badRequestInterceptor: ErrorHandlingInterceptor) = httpClient.newBuilder()
        .addInterceptor(defaultHeadersInterceptor)
        .addInterceptor(onBoardingInterceptor)
        .addInterceptor(badRequestInterceptor)
        .build()

    /**
     * Takes the same prefs storage, session data store and coroutine context that
     * SessionHeaderInterceptor receives below, so both interceptors read and write one shared
     * session state.
     */
    @JvmStatic
    fun provideOnBoardingInterceptor(module: NetworkModule, sharedPrefsStorage: SharedPrefsStorage, sharedDataStore: SessionDataStore, coroutineCtx: CoroutineContext): CookieAndCsrfInterceptor {
      return CookieAndCsrfInterceptor(
          sharedPrefsStorage,
          sharedDataStore,
          coroutineCtx
      )
    }

    /**
     * createRetrofit supplies a builder already holding the Moshi converter input and scheduler;
     * the client must be set before build(), because the resulting interface sends every call
     * through that client's interceptor chain.
     */
    @JvmStatic
    fun provideOnboardApi(module: NetworkModule, moshi: Moshi, apiScheduler: Scheduler, httpClient: OkHttpClient): OnboardApiInterface {
      val retrofit = RetrofitProvider.createRetrofit(moshi, apiScheduler)
          .client(httpClient)
          .build()
      val api = retrofit.create(OnboardApiInterface::class.java)
      ProvisionChecks.requireProvided(api)
      return api
    }

    /**
     * Reads resources from the given context and passes them through
     * ProvisionChecks.requireProvided before returning them.
     */
    @JvmStatic
    fun resources(module: ApplicationModule, context: Context): Resources {
      val resources = context.resources
      ProvisionChecks.requireProvided(resources)
      return resources
    }

    /**
     * Reads prefs storage; the base client adds it third, after HostOverrideInterceptor, so it
     * acts on the request as that interceptor left it.
     */
    @JvmStatic
    fun provideSetApiContextInterceptor(module: NetworkModule, sharedPrefsStorage: SharedPrefsStorage) = HostRewriteInterceptor(sharedPrefsStorage)

    /**
     * Needs Moshi as well as raw preferences and resources, so building prefs storage also builds
     * the full Moshi adapter chain from moshi().
     */
    @JvmStatic
    fun sharedPrefsStorage(module: ApplicationModule, sharedPreferences: SharedPreferences, resources: Resources, moshi: Moshi): SharedPrefsStorage {
      return SharedPrefsStorage(sharedPreferences, resources, moshi)
    }

    /**
     * Uses the context's default shared preferences file, so every SharedPrefsStorage built from
     * this binding reads and writes the same file.
     */
    @JvmStatic
    fun sharedPreferences(module: ApplicationModule, context: Context): SharedPreferences {
      val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
      ProvisionChecks.requireProvided(sharedPreferences)
      return sharedPreferences
    }

    /**
     * Created with no arguments; the base client adds it first, ahead of every other interceptor.
     */
    @JvmStatic
    fun provideThreadTagInterceptor(module: NetworkModule): ThreadTagInterceptor {
      return ThreadTagInterceptor()
    }

    /**
     * Wraps the crash proxy so the Timber tree can forward log output to it.
     */
    @JvmStatic
    fun crashReportingTree(module: DiagnosticsModule, crashProxy: CrashProxy): CrashReportingTree {
      return CrashReportingTree(crashProxy)
    }

    /**
     * Wraps whichever Timber.Tree the graph supplies; nothing here chooses the tree.
     */
    @JvmStatic
    fun logger(module: DiagnosticsModule, tree: Timber.Tree): Logger = Logger(tree)

    /**
     * Appends five application interceptors to the supplied client in this order: headers, token
     * refresh, session header, cache control, error handling. Because OkHttp runs them in order,
     * the refresh and session steps see requests that already carry client headers. The error
     * handler, added last, inspects raw responses before cache control and the auth interceptors
     * see them on the way back. Reordering changes which interceptor sees a failed response first.
     */
    @JvmStatic
    fun provideNetworkHttpClient(
        module: NetworkModule,
        httpClient: OkHttpClient,
        defaultHeadersInterceptor: ClientHeadersInterceptor,
        refreshTokenInterceptor: TokenRefreshInterceptor,
        sessionCookieInterceptor: SessionHeaderInterceptor,
        networkCacheInterceptor: CacheControlInterceptor,
        badRequestInterceptor: ErrorHandlingInterceptor) = httpClient.newBuilder()
        .addInterceptor(defaultHeadersInterceptor)
        .addInterceptor(refreshTokenInterceptor)
        .addInterceptor(sessionCookieInterceptor)
        .addInterceptor(networkCacheInterceptor)
        .addInterceptor(badRequestInterceptor)
        .build()

    /**
     * The holder starts out set to Channel.empty.id, so before any channel is chosen it names the
     * empty channel instead of holding no text. AppSessionTracker receives a holder of this type.
     */
    @JvmStatic
    fun activeChannel(module: ApplicationModule): TextHolder {
      val activeChannel = TextHolder()
      activeChannel.text = Channel.empty.id
      return activeChannel
    }

    /**
     * Returns the context's cache directory as a string path, passed through
     * ProvisionChecks.requireProvided.
     */
    @JvmStatic
    fun cacheDirPath(module: ApplicationModule, context: Context): String {
      val path = context.cacheDir.path
      ProvisionChecks.requireProvided(path)
      return path
    }

    /**
     * The only factory without a module argument; every Context-taking factory here depends on the
     * context this returns.
     */
    @JvmStatic
    fun applicationContext(holder: AppContextHolder): Context {
      val context = holder.context
      ProvisionChecks.requireProvided(context)
      return context
    }

    /**
     * Despite the name, this builds an AppSessionTracker, passing all nine collaborators in the
     * same order they are declared.
     */
    @JvmStatic
    fun syncService(module: ApplicationModule, serviceStarter: WebSocketServiceStarter, scheduler: Scheduler, activeChannel: TextHolder, modelSyncer: ContactsMessagesSyncer, fileUploader: UploadManager, sharedPrefsStorage: SharedPrefsStorage, timeTrackingRepository: TimeTrackingRepository, uniqueable: UuidGenerator, mediaPlaybackServiceStarter: MediaPlaybackServiceStarter): AppSessionTracker {
      return AppSessionTracker(serviceStarter, scheduler, activeChannel, modelSyncer, fileUploader, sharedPrefsStorage, timeTrackingRepository, uniqueable, mediaPlaybackServiceStarter)
    }

    /**
     * Level.NONE makes the inner HttpLoggingInterceptor write nothing to HttpLogger. Raising it
     * here, for example to Level.BODY, turns on logging through the attachment-aware wrapper that
     * the base client adds.
     */
    @JvmStatic
    fun provideCoyoHttpLoggingInterceptor(module: NetworkModule): AttachmentAwareLoggingInterceptor {
      val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
      loggingInterceptor.level = Level.NONE
      return AttachmentAwareLoggingInterceptor(loggingInterceptor)
    }

    /**
     * Assignments later in the body win. ImageConfig receives width 1600, height 1600, JPEG
     * format, quality 75, and a destination of the cache directory path followed by the separator
     * and "images".
     */
    @JvmStatic
    fun imageConfig(module: ApplicationModule, context: Context): ImageConfig {
      val builder = ImageConfigBuilder()
      builder.width = 612
      builder.height = 816
      builder.compressFormat = Bitmap.CompressFormat.JPEG
      builder.quality = 80
      builder.destinationPath = context.cacheDir.path + File.separator + "images"
      // These replace the 612, 816 and 80 assigned above before the builder is handed to
      // ImageConfig.
      builder.width = 1600
      builder.height = 1600
      builder.quality = 75
      return ImageConfig(builder)
    }

    /**
     * A new IoUtils built with no arguments; offlineStore receives it.
     */
    @JvmStatic
    fun ioUtils(module: ApplicationModule) = IoUtils()

    /**
     * Wraps the crash proxy listener; provideMediaHttpClient registers the result as a network
     * interceptor rather than an application interceptor.
     */
    @JvmStatic
    fun provideLastRequestInterceptor(module: NetworkModule, lastRequestListener: CrashProxyListener): RequestLoggingInterceptor {
      return RequestLoggingInterceptor(lastRequestListener)
    }

    /**
     * Built from the context; AppSessionTracker receives a starter of this type.
     */
    @JvmStatic
    fun mediaPlaybackServiceStarter(module: ApplicationModule, context: Context) = MediaPlaybackServiceStarter(context)

    /**
     * A new resolver with no arguments; attachmentStorage receives it as the MIME type guesser.
     */
    @JvmStatic
    fun provideMimeTypeGuesser(module: ApplicationModule): MimeTypeResolver {
      return MimeTypeResolver()
    }

    /**
     * Looks up or creates the Mixpanel instance for one fixed token string and the application
     * context, caching it in the library's shared instances map. An instance is created only if
     * the INTERNET permission is granted. Every call, including a cache hit, then turns off IP
     * geolocation on the instance's config, rewrites its three endpoints, and adds an Accept
     * header.
     */
    @JvmStatic
    fun mixPanel(module: ApplicationModule, context: Context): MixpanelApi {
      val instances = MixpanelApi.instances
      var mixpanel: MixpanelApi?
      synchronized(instances) {
        val applicationContext = context.applicationContext
        // Referral info is loaded from its preferences file only while still null; later calls
        // reuse the loaded value.
        if (MixpanelApi.referralInfo == null) {
          MixpanelApi.referralInfo = MixpanelApi.prefsLoader.loadPreferences(context, "com.mixpanel.android.mpmetrics.ReferralInfo", null)
        }
        // one instance per token and application context
        @Suppress("UNCHECKED_CAST")
        var contextInstances = instances["YOUR_MIXPANEL_TOKEN"] as MutableMap<Context, MixpanelApi>?
        if (contextInstances == null) {
          contextInstances = HashMap()
          instances["YOUR_MIXPANEL_TOKEN"] = contextInstances
        }
        // Keying by the application context means calls made with different activity contexts of
        // the same app resolve to one instance.
        mixpanel = contextInstances[applicationContext]
        if (mixpanel == null) {
          val packageManager = applicationContext.packageManager
          val packageName = applicationContext.packageName
          if (packageManager != null && packageName != null) {
            // Without the INTERNET permission no instance is created; only a warning, plus an info
            // hint when that level is loggable, is logged.
            if (packageManager.checkPermission("android.permission.INTERNET", packageName) != PackageManager.PERMISSION_GRANTED) {
              MPLog.w("MixpanelAPI.ConfigurationChecker",
                  "Package does not have permission android.permission.INTERNET - Mixpanel will not work at all!")
              if (MPLog.isLoggable(Log.INFO)) {
                Log.i("MixpanelAPI.ConfigurationChecker",
                    "You can fix this by adding the following to your AndroidManifest.xml file:\n<uses-permission android:name=\"android.permission.INTERNET\" />")
              }
            } else {
              mixpanel = MixpanelApi(applicationContext, MixpanelApi.referralInfo)
              // The library is notified with the context passed in, while the instance itself and
              // the cache key use the application context.
              MixpanelApi.onInstanceCreated(context, mixpanel)
              contextInstances[applicationContext] = mixpanel
            }
          } else {
            MPLog.w("MixpanelAPI.ConfigurationChecker",
                "Can't check configuration when using a Context with null packageManager or packageName")
          }
        }
        // Runs on every call, whether the instance was found in the cache or just created.
        MixpanelApi.verifyContext(context)
      }
      val config = mixpanel!!.config
      // Geolocation is disabled on the config, and the events, people and groups endpoints are
      // each rewritten through MPConfig.withIpParam with false to match.
      config.ipGeolocationEnabled = false
      config.eventsEndpoint = MPConfig.withIpParam(config.eventsEndpoint, false)
      config.peopleEndpoint = MPConfig.withIpParam(config.peopleEndpoint, false)
      config.groupsEndpoint = MPConfig.withIpParam(config.groupsEndpoint, false)
      mixpanel.addHeader("Accept", "application/json")
      return mixpanel
    }

    /**
     * Moshi asks its factories in the order they were added and uses the first adapter returned,
     * so the custom adapters below take precedence over the reflective KotlinJsonAdapterFactory
     * added with addLast.
     */
    @JvmStatic
    fun moshi(module: NetworkModule): Moshi {
      val builder = MoshiBuilder()
      builder.add(Wrapped.ADAPTER_FACTORY)
      // Models marked for generated adapters that the tree has none for get Kotlin's reflective
      // adapter instead of failing the lookup.
      builder.add(GeneratedAdapterFallbackFactory)
      // Each of these adapter objects handles its own type; being added before the factories
      // further down, they win for those types.
      builder.add(SolbeNorTypeJsonAdapter())
      builder.add(NotificationTypeAdapter())
      builder.add(SocketEventAdapter())
      builder.add(SocketRouteAdapter())
      builder.add(SocketItemTypeAdapter())
      builder.add(TargetTypeEnumAdapter())
      builder.add(TargetArrayListAdapter())
      builder.add(StringArrayListAdapter())
      builder.add(StringHashMapAdapter())
      builder.add(StringBooleanMapAdapter())
      // Lets JsData be read through WrapperAdapterFactory, with null as its second argument.
      builder.add(WrapperAdapterFactory(JsData::class.java, null))
      builder.add(JavaScriptResponseScriptMessageAdapter())
      builder.add(AttachmentStorageAdapter())
      // The "key" field selects one of 24 widget subtypes. For example, {"key":"poll"} is read as
      // PollWidgetResponse and {"key":"suggestedblogarticles"} as
      // RecommendedBlogArticlesWidgetResponse.
      val widgetFactory = PolymorphicJsonAdapterFactory.of(WidgetResponse::class.java, "key").withSubtype(LatestBlogArticlesWidgetResponse::class.java, "blog").withSubtype(RecommendedBlogArticlesWidgetResponse::class.java, "suggestedblogarticles").withSubtype(WikiArticleWidgetResponse::class.java, "wikiarticle").withSubtype(BlogArticleWidgetResponse::class.java, "blogarticle").withSubtype(LatestWikiArticlesWidgetResponse::class.java, "wiki").withSubtype(LatestFilesWidgetResponse::class.java, "latestfiles").withSubtype(DownloadsWidgetResponse::class.java, "downloads").withSubtype(HeadlineWidgetResponse::class.java, "headline").withSubtype(TeaserWidgetResponse::class.java, "teaser").withSubtype(BookmarkingWidgetResponse::class.java, "bookmarking").withSubtype(ImageWidgetResponse::class.java, "image").withSubtype(VideoWidgetResponse::class.java, "video").withSubtype(TextWidgetResponse::class.java, "text").withSubtype(DividerWidgetResponse::class.java, "divider").withSubtype(CalloutWidgetResponse::class.java, "callout").withSubtype(ButtonWidgetResponse::class.java, "button").withSubtype(UserProfileWidgetResponse::class.java, "userprofile").withSubtype(SingleFileWidgetResponse::class.java, "singlefile").withSubtype(MediaWidgetResponse::class.java, "media").withSubtype(RTEWidgetResponse::class.java, "rte").withSubtype(PluginWidgetResponse::class.java, "plugin").withSubtype(CodeWidgetResponse::class.java, "code").withSubtype(IFrameWidgetResponse::class.java, "iframe").withSubtype(PollWidgetResponse::class.java, "poll")
      // A key value not in the list above, such as "calendar", is read with PluginJsonAdapter
      // instead of failing.
      builder.add(widgetFactory.withFallbackJsonAdapter(PluginJsonAdapter()))
      // The "type" field picks the story block class: "paragraph", "header", "image", "linkTool"
      // or "list". For example, "header" maps to HeadlineBlockResponse. Types outside that list
      // fall back to an empty block.
      val storyBlockFactory = PolymorphicJsonAdapterFactory.of(StoryContentBlockResponse::class.java, "type").withSubtype(ParagraphBlockResponse::class.java, "paragraph").withSubtype(HeadlineBlockResponse::class.java, "header").withSubtype(ImageBlockResponse::class.java, "image").withSubtype(LinkBlockResponse::class.java, "linkTool").withSubtype(ListBlockResponse::class.java, "list")
      // unknown block types fall back to an empty block
      builder.add(storyBlockFactory.withFallbackJsonAdapter(FallbackAdapterFactory(storyBlockFactory, UnknownStoryContentBlockResponse(""))))
      // addLast keeps the reflective factory behind every adapter above, including any added later
      // with add.
      builder.addLast(KotlinJsonAdapterFactory())
      return builder.build()
    }

    /**
     * Built from prefs storage, the ReactionRepository passed in as tokenRefresher, the crash
     * proxy and the error handler; the main client adds it second, right after the client-headers
     * interceptor.
     */
    @JvmStatic
    fun provideRefreshTokenInterceptor(module: NetworkModule, sharedPrefsStorage: SharedPrefsStorage, tokenRefresher: ReactionRepository, crashProxy: CrashProxy, errorHandler: ErrorHandler): TokenRefreshInterceptor {
      return TokenRefreshInterceptor(sharedPrefsStorage, tokenRefresher, crashProxy, errorHandler)
    }

    /**
     * Needs OnboardApiInterface. Neither the onboarding nor the base client factory adds this
     * interceptor, so the onboard API can be built without it and the dependency does not loop
     * back.
     */
    @JvmStatic
    fun provideSessionCookieInterceptor(module: NetworkModule, sharedPrefsStorage: SharedPrefsStorage, onboardApiInterface: OnboardApiInterface, viewModelErrorHandler: ErrorHandler, sharedDataStore: SessionDataStore, coroutineCtx: CoroutineContext): SessionHeaderInterceptor {
      return SessionHeaderInterceptor(sharedPrefsStorage, onboardApiInterface, viewModelErrorHandler, sharedDataStore, coroutineCtx)
    }

    /**
     * The constructor takes the database before prefs storage, which is the reverse of their order
     * in this factory's parameters.
     */
    @JvmStatic
    fun offlineStore(module: ApplicationModule, context: Context, ioUtils: IoUtils, sharedPrefsStorage: SharedPrefsStorage, database: CoyoDatabase, coroutineCtx: CoroutineContext): StorageCleaner {
      return StorageCleaner(context, ioUtils, database, sharedPrefsStorage, coroutineCtx)
    }

    /**
     * The content resolver comes from the given context, but the second argument is
     * CoyoApplication.instance rather than that context.
     */
    @JvmStatic
    fun attachmentStorage(module: ApplicationModule, context: Context, uniqueable: UuidGenerator, mimeTypeGuesser: MimeTypeResolver): ContentRepository {
      return ContentRepository(context.contentResolver, CoyoApplication.instance, uniqueable, mimeTypeGuesser)
    }

    /**
     * Each call returns a fresh UuidGenerator, typed as Uniqizer.
     */
    @JvmStatic
    fun tag(module: ApplicationModule): Uniqizer {
      return UuidGenerator()
    }

    /**
     * The error handler reads its source through a ContextErrorSource built on the given context.
     */
    @JvmStatic
    fun errorHandler(module: ApplicationModule, context: Context): ErrorHandler {
      return ErrorHandler(ContextErrorSource(context))
    }

    /**
     * Built from the context and prefs storage; AppSessionTracker receives a starter of this type.
     */
    @JvmStatic
    fun serviceStarter(module: ApplicationModule, context: Context, sharePrefsStorage: SharedPrefsStorage) = WebSocketServiceStarter(context, sharePrefsStorage)

    /**
     * Uses the same ErrorResponse adapter type as the client-headers interceptor, so both read
     * error bodies the same way.
     */
    @JvmStatic
    fun provideBadRequestInterceptor(module: NetworkModule, adapter: JsonAdapter<ErrorResponse>): ErrorHandlingInterceptor {
      return ErrorHandlingInterceptor(adapter)
    }

    /**
     * Starts from a new builder, not from another client, and adds five application interceptors
     * in order: thread tag, host override, host rewrite, logging, failed-request path. The
     * request-logging interceptor is a network interceptor, so it runs only for calls that reach
     * the network, not for cache hits. The disk cache lives in "nimbo_network" under the app cache
     * directory and is capped at 50 × 1024 × 1024 = 52,428,800 bytes. Clients derived from a
     * client with newBuilder share its Cache object.
     */
    @JvmStatic
    fun provideMediaHttpClient(
        module: NetworkModule,
        context: Context,
        threadTagInterceptor: ThreadTagInterceptor,
        hostSelectionInterceptor: HostOverrideInterceptor,
        setApiContextInterceptor: HostRewriteInterceptor,
        coyoHttpLoggingInterceptor: AttachmentAwareLoggingInterceptor,
        logErrorInterceptor: FailedRequestPathInterceptor,
        lastRequestInterceptor: RequestLoggingInterceptor) = OkHttpClientBuilder()
        .addInterceptor(threadTagInterceptor)
        .addInterceptor(hostSelectionInterceptor)
        .addInterceptor(setApiContextInterceptor)
        .addInterceptor(coyoHttpLoggingInterceptor)
        .addInterceptor(logErrorInterceptor)
        // registered as a network interceptor, not an application interceptor
        .addNetworkInterceptor(lastRequestInterceptor)
        .cache(Cache(File(context.applicationContext.cacheDir, "nimbo_network"), 50L * 1024 * 1024))
        .build()

    /**
     * Built the same way as provideOnboardApi; only the interface type and the supplied client
     * differ.
     */
    @JvmStatic
    fun provideCoyoApi(module: NetworkModule, moshi: Moshi, apiScheduler: Scheduler, httpClient: OkHttpClient): CoyoApiInterface {
      val retrofit = RetrofitProvider.createRetrofit(moshi, apiScheduler)
          .client(httpClient)
          .build()
      val api = retrofit.create(CoyoApiInterface::class.java)
      ProvisionChecks.requireProvided(api)
      return api
    }

    /**
     * Wraps the FirebaseCrashlytics singleton returned by getInstance.
     */
    @JvmStatic
    fun crashlyticsLogger(module: DiagnosticsModule): CrashLogger {
      return CrashLogger(FirebaseCrashlytics.getInstance())
    }

    /**
     * The value sent as the user agent comes from the x_client_type_header string resource, so
     * changing that resource changes the value on every request this interceptor handles.
     */
    @JvmStatic
    fun provideDefaultHeadersInterceptor(module: NetworkModule, jsonAdapter: JsonAdapter<ErrorResponse>, resources: Resources): ClientHeadersInterceptor {
      val userAgent = resources.getString(R.string.x_client_type_header)
      return ClientHeadersInterceptor(jsonAdapter, userAgent)
    }

    /**
     * Reads prefs storage; the base client adds it second, right after the thread tag interceptor.
     */
    @JvmStatic
    fun provideHostSelectionInterceptor(module: NetworkModule, sharedPrefsStorage: SharedPrefsStorage): HostOverrideInterceptor {
      return HostOverrideInterceptor(sharedPrefsStorage)
    }

    /**
     * Asks the Moshi binding for the adapter, so the factory chain built in moshi() decides how
     * ErrorResponse bodies are read.
     */
    @JvmStatic
    fun provideErrorResponseAdapter(module: NetworkModule, moshi: Moshi): JsonAdapter<ErrorResponse> {
      return moshi.adapter(ErrorResponse::class.java)
    }
  }
}
