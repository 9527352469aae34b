/*
 * Acts as the view-model component. It keeps the application component and a SavedStateHandle,
 * creates 57 SwitchingProvider instances numbered 0 to 56, and publishes them to Hilt's view-model
 * factory, keyed by view model class name. Static provide methods build repositories, taking
 * shared dependencies such as the API client, preferences, database and error handler from the
 * application component's providers, while the repository itself is constructed anew on each call.
 * A few instance builders are reused by more than one provide method, so a NewsRepository and a
 * SearchRepository each get their own SubscriptionRepository or CommentService. Each
 * ServiceFactories instance is tied to the single SavedStateHandle it was constructed with.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.api.OnboardApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import app.analytics.AnalyticsTracker;
import app.chat.CommentRepository;
import app.data.CommunityRepository;
import app.data.FileRepository;
import app.repository.WidgetRepository;
import app.error.ErrorHandler;
import app.persistence.dao.CommunityDao;
import app.persistence.dao.NewsDao;
import app.persistence.dao.PageAppDao2;
import app.persistence.dao.PageDaoImpl;
import app.persistence.dao.SyncMarkerDao;
import app.prefs.SharedPrefsStorage;
import app.repository.BackendVersionChecker;
import app.repository.CommentService;
import app.repository.HomepageRepository;
import app.repository.NewsRepository;
import app.repository.PageRepository;
import app.repository.SocketHelper;
import app.repository.StoriesRepository;
import app.repository.SubscriptionRepository;
import app.repository.TimelineRepository;
import app.repository.TimeoffRepository;
import app.repository2.UserRepository;
import app.sync.AttachmentRepository;
import app.ui.actions.SearchRepository;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class ServiceFactories implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Source of the application-wide providers; every builder below reads its shared dependencies
     * from here instead of holding its own copies.
     */
    public final AppComponent appComponent;
    /**
     * Saved state bound to this component for its whole life; it is set once in the constructor
     * and can be read through getOwner.
     */
    public final SavedStateHandle owner;
    /**
     * One provider per view model slot. The number in each field name equals the id passed to its
     * constructor and the position of its key in getHiltViewModelMap. Fields are declared in text
     * order (0, 1, 10, 11 and so on), not numeric order.
     */
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final SwitchingProvider provider10;
    public final SwitchingProvider provider11;
    public final SwitchingProvider provider12;
    public final SwitchingProvider provider13;
    public final SwitchingProvider provider14;
    public final SwitchingProvider provider15;
    public final SwitchingProvider provider16;
    public final SwitchingProvider provider17;
    public final SwitchingProvider provider18;
    public final SwitchingProvider provider19;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider20;
    public final SwitchingProvider provider21;
    public final SwitchingProvider provider22;
    public final SwitchingProvider provider23;
    public final SwitchingProvider provider24;
    public final SwitchingProvider provider25;
    public final SwitchingProvider provider26;
    public final SwitchingProvider provider27;
    public final SwitchingProvider provider28;
    public final SwitchingProvider provider29;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider30;
    public final SwitchingProvider provider31;
    public final SwitchingProvider provider32;
    public final SwitchingProvider provider33;
    public final SwitchingProvider provider34;
    public final SwitchingProvider provider35;
    public final SwitchingProvider provider36;
    public final SwitchingProvider provider37;
    public final SwitchingProvider provider38;
    public final SwitchingProvider provider39;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider40;
    public final SwitchingProvider provider41;
    public final SwitchingProvider provider42;
    public final SwitchingProvider provider43;
    public final SwitchingProvider provider44;
    public final SwitchingProvider provider45;
    public final SwitchingProvider provider46;
    public final SwitchingProvider provider47;
    public final SwitchingProvider provider48;
    public final SwitchingProvider provider49;
    public final SwitchingProvider provider5;
    public final SwitchingProvider provider50;
    public final SwitchingProvider provider51;
    public final SwitchingProvider provider52;
    public final SwitchingProvider provider53;
    public final SwitchingProvider provider54;
    public final SwitchingProvider provider55;
    public final SwitchingProvider provider56;
    public final SwitchingProvider provider6;
    public final SwitchingProvider provider7;
    public final SwitchingProvider provider8;
    public final SwitchingProvider provider9;

    /**
     * All 57 providers are created eagerly here, so every slot exists before any view model is
     * requested.
     */
    public ServiceFactories(AppComponent appComponent, ServiceModule serviceModule, SavedStateHandle owner) {
        this.appComponent = appComponent;
        this.owner = owner;
        // Each provider receives the application component, this component and its own id; the
        // trailing 1 is the same for every slot, so the id is the only argument that tells the
        // slots apart.
        this.provider0 = new SwitchingProvider(appComponent, this, 0, 1);
        this.provider1 = new SwitchingProvider(appComponent, this, 1, 1);
        this.provider2 = new SwitchingProvider(appComponent, this, 2, 1);
        this.provider3 = new SwitchingProvider(appComponent, this, 3, 1);
        this.provider4 = new SwitchingProvider(appComponent, this, 4, 1);
        this.provider5 = new SwitchingProvider(appComponent, this, 5, 1);
        this.provider6 = new SwitchingProvider(appComponent, this, 6, 1);
        this.provider7 = new SwitchingProvider(appComponent, this, 7, 1);
        this.provider8 = new SwitchingProvider(appComponent, this, 8, 1);
        this.provider9 = new SwitchingProvider(appComponent, this, 9, 1);
        this.provider10 = new SwitchingProvider(appComponent, this, 10, 1);
        this.provider11 = new SwitchingProvider(appComponent, this, 11, 1);
        this.provider12 = new SwitchingProvider(appComponent, this, 12, 1);
        this.provider13 = new SwitchingProvider(appComponent, this, 13, 1);
        this.provider14 = new SwitchingProvider(appComponent, this, 14, 1);
        this.provider15 = new SwitchingProvider(appComponent, this, 15, 1);
        this.provider16 = new SwitchingProvider(appComponent, this, 16, 1);
        this.provider17 = new SwitchingProvider(appComponent, this, 17, 1);
        this.provider18 = new SwitchingProvider(appComponent, this, 18, 1);
        this.provider19 = new SwitchingProvider(appComponent, this, 19, 1);
        this.provider20 = new SwitchingProvider(appComponent, this, 20, 1);
        this.provider21 = new SwitchingProvider(appComponent, this, 21, 1);
        this.provider22 = new SwitchingProvider(appComponent, this, 22, 1);
        this.provider23 = new SwitchingProvider(appComponent, this, 23, 1);
        this.provider24 = new SwitchingProvider(appComponent, this, 24, 1);
        this.provider25 = new SwitchingProvider(appComponent, this, 25, 1);
        this.provider26 = new SwitchingProvider(appComponent, this, 26, 1);
        this.provider27 = new SwitchingProvider(appComponent, this, 27, 1);
        this.provider28 = new SwitchingProvider(appComponent, this, 28, 1);
        this.provider29 = new SwitchingProvider(appComponent, this, 29, 1);
        this.provider30 = new SwitchingProvider(appComponent, this, 30, 1);
        this.provider31 = new SwitchingProvider(appComponent, this, 31, 1);
        this.provider32 = new SwitchingProvider(appComponent, this, 32, 1);
        this.provider33 = new SwitchingProvider(appComponent, this, 33, 1);
        this.provider34 = new SwitchingProvider(appComponent, this, 34, 1);
        this.provider35 = new SwitchingProvider(appComponent, this, 35, 1);
        this.provider36 = new SwitchingProvider(appComponent, this, 36, 1);
        this.provider37 = new SwitchingProvider(appComponent, this, 37, 1);
        this.provider38 = new SwitchingProvider(appComponent, this, 38, 1);
        this.provider39 = new SwitchingProvider(appComponent, this, 39, 1);
        this.provider40 = new SwitchingProvider(appComponent, this, 40, 1);
        this.provider41 = new SwitchingProvider(appComponent, this, 41, 1);
        this.provider42 = new SwitchingProvider(appComponent, this, 42, 1);
        this.provider43 = new SwitchingProvider(appComponent, this, 43, 1);
        this.provider44 = new SwitchingProvider(appComponent, this, 44, 1);
        this.provider45 = new SwitchingProvider(appComponent, this, 45, 1);
        this.provider46 = new SwitchingProvider(appComponent, this, 46, 1);
        this.provider47 = new SwitchingProvider(appComponent, this, 47, 1);
        this.provider48 = new SwitchingProvider(appComponent, this, 48, 1);
        this.provider49 = new SwitchingProvider(appComponent, this, 49, 1);
        this.provider50 = new SwitchingProvider(appComponent, this, 50, 1);
        this.provider51 = new SwitchingProvider(appComponent, this, 51, 1);
        this.provider52 = new SwitchingProvider(appComponent, this, 52, 1);
        this.provider53 = new SwitchingProvider(appComponent, this, 53, 1);
        this.provider54 = new SwitchingProvider(appComponent, this, 54, 1);
        this.provider55 = new SwitchingProvider(appComponent, this, 55, 1);
        // A new slot needs its id appended here (57 would be next), a matching field, and a key in
        // getHiltViewModelMap; ids must stay unique because nothing else distinguishes the
        // providers.
        this.provider56 = new SwitchingProvider(appComponent, this, 56, 1);
    }

    /**
     * Builds a new SubscriptionRepository on each call from the API client, preferences, in-memory
     * database and error handler. Both provideAccountStore and provideGroupRepository go through
     * here, so neither shares its instance with the other.
     */
    public final SubscriptionRepository createAccountStoreInstance() {
        AppComponent appComponent = this.appComponent;
        return new SubscriptionRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (CoyoMemoryDatabase) appComponent.coyoMemoryDatabaseProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get());
    }

    /**
     * Builds a new CommentService on each call. Unlike its other arguments, the feature manager
     * comes from a direct featureManager() call on the application component rather than from a
     * provider field. Both provideOfflineStore and provideSearchRepository use this builder.
     */
    public final CommentService createOfflineStoreInstance() {
        AppComponent appComponent = this.appComponent;
        return new CommentService((CoyoApiInterface) appComponent.coyoApiProvider.get(), (CommentRepository) appComponent.commentRepositoryProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (AnalyticsTracker) appComponent.eventTrackerProvider.get(), appComponent.featureManager());
    }

    /**
     * Returns a fresh CommunityRepository each call.
     */
    public final CommunityRepository createMessageStoreInstance() {
        // Besides the usual API, preference and error-handler dependencies, the community store
        // gets two DAOs: one for communities and one for page apps.
        AppComponent appComponent = this.appComponent;
        return new CommunityRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (CommunityDao) appComponent.communityDaoProvider.get(), (PageAppDao2) appComponent.pageAppDao2Provider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get());
    }

    /**
     * Returns a fresh PageRepository each call.
     */
    public final PageRepository createBlockStoreInstance() {
        // Used by provideBlockStore. The page DAO is its only storage dependency, so unlike
        // several other repositories here it receives no CoyoMemoryDatabase.
        AppComponent appComponent = this.appComponent;
        return new PageRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (PageDaoImpl) appComponent.pageDaoImplProvider.get());
    }

    /**
     * The view models this component builds, by class name, as Hilt's view-model factory looks
     * them up; each provider builds a new view model on every call (see buildViewModel).
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on every call and holds 57 entries. A key's position in this list
        // equals its provider's number: for example ChannelViewModel is the tenth key and maps to
        // provider9, and the last key, WikiArticleViewModel, maps to provider56.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        map.put("com.quaranix.messenger.android.feature.home.menunavigations.about.AboutViewModel", (Provider) provider0);
        map.put("com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel", (Provider) provider1);
        map.put("com.quaranix.messenger.android.feature.apps.AllAppsViewModel", (Provider) provider2);
        map.put("com.quaranix.messenger.android.feature.settings.password.BiometricBlockedViewModel", (Provider) provider3);
        map.put("com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel", (Provider) provider4);
        map.put("com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsViewModel", (Provider) provider5);
        map.put("com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel", (Provider) provider6);
        map.put("com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel", (Provider) provider7);
        map.put("com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel", (Provider) provider8);
        map.put("com.quaranix.messenger.android.feature.channel.ChannelViewModel", (Provider) provider9);
        map.put("com.quaranix.messenger.android.feature.home.news.CommentsViewModel", (Provider) provider10);
        map.put("com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel", (Provider) provider11);
        map.put("com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel", (Provider) provider12);
        map.put("com.quaranix.messenger.android.feature.communities.CommunityInfoViewModel", (Provider) provider13);
        map.put("com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel", (Provider) provider14);
        map.put("com.quaranix.messenger.android.feature.apps.content.ContentAppViewModel", (Provider) provider15);
        map.put("com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel", (Provider) provider16);
        map.put("com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel", (Provider) provider17);
        map.put("com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel", (Provider) provider18);
        map.put("com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel", (Provider) provider19);
        map.put("com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel", (Provider) provider20);
        map.put("com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel", (Provider) provider21);
        map.put("com.quaranix.messenger.android.feature.events.EventDetailViewModel", (Provider) provider22);
        map.put("com.quaranix.messenger.android.feature.events.EventListViewModel", (Provider) provider23);
        map.put("com.quaranix.messenger.android.feature.home.news.FeedsViewModel", (Provider) provider24);
        map.put("com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel", (Provider) provider25);
        map.put("com.quaranix.messenger.android.feature.apps.form.FormAppViewModel", (Provider) provider26);
        map.put("com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel", (Provider) provider27);
        map.put("com.quaranix.messenger.android.feature.home.HomeViewModel", (Provider) provider28);
        map.put("com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel", (Provider) provider29);
        map.put("com.quaranix.messenger.android.feature.settings.LanguageViewModel", (Provider) provider30);
        map.put("com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel", (Provider) provider31);
        map.put("com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel", (Provider) provider32);
        map.put("com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel", (Provider) provider33);
        map.put("com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel", (Provider) provider34);
        map.put("com.quaranix.messenger.android.feature.home.news.NewsViewModel", (Provider) provider35);
        map.put("com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel", (Provider) provider36);
        map.put("com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel", (Provider) provider37);
        map.put("com.quaranix.messenger.android.feature.onboard.OnboardingViewModel", (Provider) provider38);
        map.put("com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel", (Provider) provider39);
        map.put("com.quaranix.messenger.android.feature.evtaria.EvtaRiaViewModel", (Provider) provider40);
        map.put("com.quaranix.messenger.android.feature.photo.PhotoDetailsViewModel", (Provider) provider41);
        map.put("com.quaranix.messenger.android.feature.likes.ReactionsViewModel", (Provider) provider42);
        map.put("com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel", (Provider) provider43);
        map.put("com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel", (Provider) provider44);
        map.put("com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel", (Provider) provider45);
        map.put("com.quaranix.messenger.android.feature.bookmark.SavedBookmarkViewModel", (Provider) provider46);
        map.put("com.quaranix.messenger.android.feature.search.SearchViewModel", (Provider) provider47);
        map.put("com.quaranix.messenger.android.feature.settings.password.SecurityViewModel", (Provider) provider48);
        map.put("com.quaranix.messenger.android.feature.settings.SettingsViewModel", (Provider) provider49);
        map.put("com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel", (Provider) provider50);
        map.put("com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel", (Provider) provider51);
        map.put("com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel", (Provider) provider52);
        map.put("com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel", (Provider) provider53);
        map.put("com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel", (Provider) provider54);
        map.put("com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel", (Provider) provider55);
        map.put("com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel", (Provider) provider56);
        return map;
    }

    /**
     * Static accessor, so code that holds only a ServiceFactories reference can reach the
     * SavedStateHandle given at construction.
     */
    public static SavedStateHandle getOwner(ServiceFactories serviceFactories) {
        return serviceFactories.owner;
    }

    /**
     * Every provide method returns a new object on each call. This one, provideOfflineStore,
     * provideMessageStore and provideBlockStore only delegate to the matching create...Instance
     * builder.
     */
    public static SubscriptionRepository provideAccountStore(ServiceFactories serviceFactories) {
        return serviceFactories.createAccountStoreInstance();
    }

    public static CommentService provideOfflineStore(ServiceFactories serviceFactories) {
        return serviceFactories.createOfflineStoreInstance();
    }

    public static CommunityRepository provideMessageStore(ServiceFactories serviceFactories) {
        return serviceFactories.createMessageStoreInstance();
    }

    /**
     * Besides four shared providers, the socket helper gets a user repository from the static
     * AppComponent.createUserRepository, called with the application component rather than through
     * this class's provideUserRepository.
     */
    public static SocketHelper provideTaskRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new SocketHelper((CoyoApiInterface) appComponent.coyoApiProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (AttachmentRepository) appComponent.attachmentRepositoryProvider.get(), (SyncMarkerDao) appComponent.syncMarkerDaoProvider.get(), AppComponent.createUserRepository(appComponent));
    }

    /**
     * The file repository and the homepage repository below take the same three dependencies in
     * the same order: API client, error handler and in-memory database.
     */
    public static FileRepository provideFileRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new FileRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (CoyoMemoryDatabase) appComponent.coyoMemoryDatabaseProvider.get());
    }

    public static HomepageRepository provideSyncRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new HomepageRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (CoyoMemoryDatabase) appComponent.coyoMemoryDatabaseProvider.get());
    }

    /**
     * Returns a new UserRepository on each call, holding only the API client and the error
     * handler.
     */
    public static UserRepository provideUserRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new UserRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get());
    }

    /**
     * Needs only the main API client; no error handler, preferences or storage are passed in.
     */
    public static TimeoffRepository provideOnboardRepository(ServiceFactories serviceFactories) {
        return new TimeoffRepository((CoyoApiInterface) serviceFactories.appComponent.coyoApiProvider.get());
    }

    /**
     * One call performs eight provider lookups in all: four for the news repository's own
     * arguments (API client, error handler, preferences, news DAO) and four inside
     * createAccountStoreInstance (API client, preferences, database, error handler).
     */
    public static NewsRepository provideGroupRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        // Shared provider instances with a new SubscriptionRepository built per call. Only the
        // subscription dependency is unshared here.
        return new NewsRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (NewsDao) appComponent.newsDaoProvider.get(), serviceFactories.createAccountStoreInstance());
    }

    /**
     * Reads the onboarding API interface instead of the main CoyoApiInterface that every other
     * repository builder in this class uses.
     */
    public static BackendVersionChecker provideOnboardService(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new BackendVersionChecker((OnboardApiInterface) appComponent.onboardApiProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get());
    }

    public static PageRepository provideBlockStore(ServiceFactories serviceFactories) {
        return serviceFactories.createBlockStoreInstance();
    }

    /**
     * The coroutine context is the first argument, ahead of the API client. It comes from
     * coroutineContextProviderProvider, the same field provideSearchRepository reads.
     */
    public static StoriesRepository providePollRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new StoriesRepository((CoroutineContext) appComponent.coroutineContextProviderProvider.get(), (CoyoApiInterface) appComponent.coyoApiProvider.get());
    }

    /**
     * Takes the same four dependencies as the subscription builder, but in a different order:
     * preferences are the third argument here and the second there.
     */
    public static TimelineRepository provideAttachmentRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new TimelineRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), (CoyoMemoryDatabase) appComponent.coyoMemoryDatabaseProvider.get());
    }

    /**
     * The widest builder here, with seven arguments, one of them a fresh CommentService from
     * createOfflineStoreInstance, which itself reads five providers plus featureManager(). Each
     * call therefore directly constructs two objects: the search repository and its own comment
     * service.
     */
    public static SearchRepository provideSearchRepository(ServiceFactories serviceFactories) {
        AppComponent appComponent = serviceFactories.appComponent;
        return new SearchRepository((CoyoApiInterface) appComponent.coyoApiProvider.get(), (CoyoMemoryDatabase) appComponent.coyoMemoryDatabaseProvider.get(), (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get(), serviceFactories.createOfflineStoreInstance(), (CoroutineContext) appComponent.coroutineContextProviderProvider.get(), (ErrorHandler) appComponent.errorHandlerProvider.get(), appComponent.featureManager());
    }
}
