package app.di;

import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import com.google.android.gms.internal.measurement.j3_2;

import actions.ActionsInjector;
import apps.AppDetailsInjector;
import apps.AppsInjector;
import attachments.AttachmentInjector;
import base.BaseInjector;
import binding.BindingInjector;
import blog.BlogInjector;
import channelui.ChannelUiInjector;
import app.channel.ui.HostMarker;
import comments.CommentsInjector;
import communities.CommunitiesInjector;
import communities.CommunityDetailsInjector;
import contactdetails.ContactDetailsInjector;
import contacts.ContactsInjector;
import contentapp.ContentAppInjector;
import documents.DocumentsInjector;
import entrypoints.FragmentComponentEntryPoint;
import entrypoints.ViewComponentEntryPoint;
import errors.ErrorHandler;
import events.EventDetailInjector;
import events.EventsInjector;
import eventsio.EventsIoInjector;
import feeds.FeedsInjector;
import filedetails.FileDetailsInjector;
import generated.ComponentMarker;
import globalsearch.GlobalSearchInjector;
import groupchannel.GroupChannelInjector;
import home.HomeInjector;
import home.HomeScreenInjector;
import image.ImageInjector;
import inject.ActivityInjector;
import keys.ViewModelClassKeys;
import kudos.KudosInjector;
import launchpad.LaunchpadInjector;
import lifecycle.RetainedLifecycleAccess;
import navigation.NavigationInjector;
import notifications.NotificationsInjector;
import onboard.OnboardInjector;
import evtaria.PageSubInjector;
import photo.PhotoInjector;
import app.prefs.SharedPrefsStorage;
import providers.InstanceProvider;
import reactions.ReactionsInjector;
import app.repository.SubscriptionRepository;
import scopes.SingleProvider;
import search.SearchInjector;
import app.security.ScreenMarker;
import security.SecurityInjector;
import settings.SettingsInjector;
import settings.SettingsScreenInjector;
import share.ShareInjector;
import sharereceiver.ShareReceiverInjector;
import sso.SsoInjector;
import subscriptiondetail.PageSubscriptionDetailInjector;
import terms.TermsInjector;
import app.timeline.TimelineCryptoHelper;
import timelinedetail.TimelineDetailInjector;
import viewmodel.ViewModelFactoryDelegate;
import weblogin.WebloginInjector;
import worker.WorkerInjector;

/**
 * Single object graph that serves every listed injector and entry point interface. It holds shared
 * app state through appComponent and per-screen state through its own providers.
 */
public final class ViewModelComponent implements ActivityInjector, DocumentsInjector, ActionsInjector, WorkerInjector,
        ChannelUiInjector, HostMarker, AppsInjector, AppDetailsInjector, BindingInjector, AttachmentInjector,
        CommentsInjector, CommunitiesInjector, CommunityDetailsInjector, ContactDetailsInjector, BaseInjector,
        ContentAppInjector, GroupChannelInjector, ContactsInjector, EventsInjector, EventDetailInjector,
        FeedsInjector, FileDetailsInjector, GlobalSearchInjector, HomeInjector, HomeScreenInjector, KudosInjector,
        LaunchpadInjector, BlogInjector, NotificationsInjector, NavigationInjector, TimelineDetailInjector,
        PhotoInjector, ShareInjector, ReactionsInjector, EventsIoInjector, OnboardInjector, SsoInjector,
        WebloginInjector, PageSubInjector, PageSubscriptionDetailInjector, ImageInjector, SearchInjector,
        SettingsInjector, SettingsScreenInjector, SecurityInjector, ScreenMarker, ShareReceiverInjector,
        TermsInjector, RetainedLifecycleAccess, FragmentComponentEntryPoint, ViewComponentEntryPoint,
        ComponentMarker {

    /**
     * Reference to this instance, so nested providers can reach the component without an
     * enclosing-instance lookup.
     */
    public final ViewModelComponent self = this;
    public final AppComponent appComponent;
    public final ServiceModule serviceModule;
    /**
     * Passed in by the caller and kept for the life of this component.
     */
    public final TimelineCryptoHelper stateHolder;
    public final InstanceProvider switchingProvider0;
    public final InstanceProvider switchingProvider1;
    public final InstanceProvider switchingProvider2;
    public final InstanceProvider switchingProvider3;
    public final InstanceProvider switchingProvider4;
    public final InstanceProvider switchingProvider5;
    public final InstanceProvider switchingProvider6;
    public final InstanceProvider switchingProvider7;
    public final InstanceProvider switchingProvider8;
    public final InstanceProvider switchingProvider9;
    public final InstanceProvider switchingProvider10;
    public final InstanceProvider switchingProvider11;
    public final InstanceProvider switchingProvider12;
    public final InstanceProvider switchingProvider13;

    /**
     * All fourteen switching providers are built at construction, each wrapped by SingleProvider.
     * The first int is the provider's case id, 0 through 13, and must stay unique per field. The
     * second is always 0 here.
     */
    public ViewModelComponent(AppComponent appComponent, ServiceModule serviceModule, TimelineCryptoHelper stateHolder) {
        this.appComponent = appComponent;
        this.serviceModule = serviceModule;
        this.stateHolder = stateHolder;
        switchingProvider0 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 0, 0));
        switchingProvider1 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 1, 0));
        switchingProvider2 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 2, 0));
        switchingProvider3 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 3, 0));
        switchingProvider4 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 4, 0));
        switchingProvider5 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 5, 0));
        switchingProvider6 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 6, 0));
        switchingProvider7 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 7, 0));
        switchingProvider8 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 8, 0));
        switchingProvider9 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 9, 0));
        switchingProvider10 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 10, 0));
        switchingProvider11 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 11, 0));
        switchingProvider12 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 12, 0));
        switchingProvider13 = SingleProvider.wrap(new SwitchingProvider(appComponent, this, 13, 0));
    }

    /**
     * Builds a new repository on every call; the instance is not cached. Each dependency is pulled
     * from appComponent's providers at call time.
     */
    public final SubscriptionRepository createSubscriptionRepository() {
        AppComponent appComponent = this.appComponent;
        return new SubscriptionRepository((CoyoApiInterface) appComponent.apiProvider.get(),
                (SharedPrefsStorage) appComponent.prefsStorageProvider.get(),
                (CoyoMemoryDatabase) appComponent.memoryDatabaseProvider.get(),
                (ErrorHandler) appComponent.errorHandlerProvider.get());
    }

    /**
     * Each call builds a new factory holding the class-name keys and a delegate that reaches both
     * components. The keys are sorted by simple class name, so keep that order when adding or
     * removing a view model.
     */
    public final j3_2 getViewModelFactoryFactory() {
        // Class names of the view models the factory can create
        ViewModelClassKeys viewModelKeys = ViewModelClassKeys.of("com.quaranix.messenger.android.feature.home.menunavigations.about.AboutViewModel",
                "com.quaranix.messenger.android.feature.terms.AcceptTermsViewModel",
                "com.quaranix.messenger.android.feature.apps.AllAppsViewModel",
                "com.quaranix.messenger.android.feature.settings.password.BiometricBlockedViewModel",
                "com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel",
                "com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsViewModel",
                new String[]{"com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel",
                "com.quaranix.messenger.android.feature.channel.details.ChannelGroupDetailsViewModel",
                "com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel",
                "com.quaranix.messenger.android.feature.channel.ChannelViewModel",
                "com.quaranix.messenger.android.feature.home.news.CommentsViewModel",
                "com.quaranix.messenger.android.feature.communities.CommunitiesListViewModel",
                "com.quaranix.messenger.android.feature.communities.CommunityDetailsViewModel",
                "com.quaranix.messenger.android.feature.communities.CommunityInfoViewModel",
                "com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel",
                "com.quaranix.messenger.android.feature.apps.content.ContentAppViewModel",
                "com.quaranix.messenger.android.feature.createchannel.single.CreateChannelContactsListViewModel",
                "com.quaranix.messenger.android.feature.createchannel.groupname.CreateGroupChannelViewModel",
                "com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel",
                "com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel",
                "com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel",
                "com.quaranix.messenger.android.feature.apps.documents.DocumentsAppViewModel",
                "com.quaranix.messenger.android.feature.events.EventDetailViewModel",
                "com.quaranix.messenger.android.feature.events.EventListViewModel",
                "com.quaranix.messenger.android.feature.home.news.FeedsViewModel",
                "com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel",
                "com.quaranix.messenger.android.feature.apps.form.FormAppViewModel",
                "com.quaranix.messenger.android.feature.globalsearch.GlobalSearchViewModel",
                "com.quaranix.messenger.android.feature.home.HomeViewModel",
                "com.quaranix.messenger.android.feature.home.homepages.HomepageViewModel",
                "com.quaranix.messenger.android.feature.ImageLoaderViewModel",
                "com.quaranix.messenger.android.feature.settings.LanguageViewModel",
                "com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel",
                "com.quaranix.messenger.android.feature.channel.details.ManageChannelContactsViewModel",
                "com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsListViewModel",
                "com.quaranix.messenger.android.feature.home.menunavigations.MenuNavigationsViewModel",
                "com.quaranix.messenger.android.feature.home.news.NewsViewModel",
                "com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel",
                "com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel",
                "com.quaranix.messenger.android.feature.onboard.OnboardingViewModel",
                "com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel",
                "com.quaranix.messenger.android.feature.evtaria.EvtaRiaViewModel",
                "com.quaranix.messenger.android.feature.photo.PhotoDetailsViewModel",
                "com.quaranix.messenger.android.feature.likes.ReactionsViewModel",
                "com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackViewModel",
                "com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel",
                "com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel",
                "com.quaranix.messenger.android.feature.bookmark.SavedBookmarkViewModel",
                "com.quaranix.messenger.android.feature.search.SearchViewModel",
                "com.quaranix.messenger.android.feature.settings.password.SecurityViewModel",
                "com.quaranix.messenger.android.feature.settings.SettingsViewModel",
                "com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel",
                "com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel",
                "com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel",
                "com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel",
                "com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel",
                "com.quaranix.messenger.android.feature.apps.wikis.WikiAppViewModel",
                "com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel"});
        // The delegate gets both components by field assignment. They must be set before the
        // factory below can use it.
        ViewModelFactoryDelegate delegate = new ViewModelFactoryDelegate();
        delegate.appComponent = appComponent;
        delegate.serviceModule = serviceModule;
        return new j3_2(26, viewModelKeys, delegate);
    }
}
