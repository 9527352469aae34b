/*
 * Dagger component for one activity inside a retained scope: it holds the app component, the
 * retained ServiceModule and the activity, and builds fourteen cached providers that screen code
 * reads through several alias fields. It also hands Hilt a view-model factory keyed by a fixed set
 * of view-model class names. ServiceModule's activityComponentBuilder creates it, and it in turn
 * builds child components for fragments and views. Fragment components get the app component, the
 * service module, this component and the fragment, while view components get the app component
 * alone. Every field is final and set in the constructor.
 */
package app.di;

import android.app.Activity;

import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

import androidx.fragment.app.Fragment;
import android.view.View;

import app.error.ErrorHandler;
import com.google.common.collect.ImmutableSet;
import app.prefs.SharedPrefsStorage;
import app.repository.SubscriptionRepository;
import viewmodel.ViewModelFactoryDelegate;

public final class ViewModelComponent implements about.AboutComponent, app.inject.OtherAppsComponent,
        blog.BlogArticlesComponent, bookmark.SavedBookmarkComponent, channelmedia.ChannelAttachmentsComponent,
        comments.SubCommentComponent, communities.CommunitiesListComponent,
        communities.CommunityDetailsComponent, contactdetails.ContactDetailsComponent,
        createitem.CreateTimelineItemComponent, documents.DocumentsComponent, events.EventDetailsComponent,
        events.EventListComponent, feedbackreminder.FeedbackCultureCardsComponent,
        filedetails.FileDetailsComponent, globalsearch.GlobalSearchComponent, groupname.GroupNameComponent,
        home.HomeComponent, home.HomepageComponent, kudos.CreatePollOrKudosComponent,
        launchpad.LaunchpadComponent, main.MainComponent, notifications.NotificationsComponent,
        onboard.OnBoardingComponent, reportitem.ReportItemComponent, shareitem.ShareItemComponent,
        sso.ReceiveSsoCallbackComponent, timelinedetails.TimelineDetailsComponent, wikis.WikiAppComponent,
        app.weblogin.WebLoginComponent, evtaria.ui.EvtaRiaComponent, evtaria.EvtaRiaDetailComponent,
        image.PhotoDetailComponent, app.search.SearchComponent, app.settings.ui.LanguageComponent,
        app.settings.ui.SettingsComponent, app.sharereceiver.ShareReceiverComponent,
        terms.AcceptTermsComponent, app.channel.ui.HostMarker, app.channel.ui.SingleChannelHostMarker,
        app.security.ScreenMarker, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentBuilderEntryPoint, ViewComponentBuilderEntryPoint, GeneratedComponent,
        dagger.hilt.android.components.ActivityComponent {

    // Lets the anonymous fragment builder pass this component on, since inside that builder this
    // names the builder itself.
    public final ViewModelComponent self = this;
    // The app-wide component; it is passed to every switching provider, both child builders and
    // the view-model delegate, and createSubscriptionRepository draws its four dependencies from
    // its providers.
    public final AppComponent appComponent;
    /**
     * The same app component, under the name the screen bases and factories read it by.
     */
    public final AppComponent singletonComponent;
    // The retained-scope component that built this one; it goes to fragment components and to the
    // view-model factory delegate.
    public final ServiceModule serviceModule;
    // The activity given to the builder; the ServiceModule builder rejects a null activity before
    // this constructor runs.
    public final Activity stateHolder;
    // factoryN holds the SingleCheck-wrapped switching provider whose case id is N, for N from 0
    // to 13.
    public final Provider factory0;
    public final Provider factory1;
    public final Provider factory2;
    public final Provider factory3;
    public final Provider factory4;
    public final Provider factory5;
    public final Provider factory6;
    public final Provider factory7;
    public final Provider factory8;
    public final Provider factory9;
    public final Provider factory10;
    public final Provider factory11;
    public final Provider factory12;
    public final Provider factory13;

    // The screen-level factories under the names the screen bases read them by; each name is one
    // of the providers above, so all readers share its single instance.
    public final Provider presenterProviderFactory;
    public final Provider presenterProviderFactoryProvider;
    public final Provider providesNavigatorFactoryProvider;
    public final Provider controllerFactory;
    public final Provider controllerFactoryProvider;
    public final Provider provideViewModelErrorConsumerFactoryProvider;
    public final Provider serviceLocatorFactory;
    public final Provider serviceLocatorFactoryProvider;
    public final Provider provideUrlNavigatorFactoryProvider0;
    public final Provider contextFactory;
    public final Provider serviceFactory;
    public final Provider viewFactoryProvider;
    public final Provider viewModelFactoryProvider;
    public final Provider providePermissionHelperProvider;
    public final Provider executorFactory;
    public final Provider provideMentionHelperProvider;
    // payloadHandlerFactory is the single alias for factory12.
    public final Provider payloadHandlerFactory;

    /**
     * All fourteen switching providers are built at construction, each wrapped by SingleCheck.
     * The first int is the provider's case id, 0 through 13, and must stay unique per field. The
     * second is always 0 here.
     */
    public ViewModelComponent(AppComponent appComponent, ServiceModule serviceModule, Activity stateHolder) {
        // The four plain fields are set first, so a SwitchingProvider that reads them through this
        // during its own construction already sees them, while the factory fields assigned below
        // are still null at that point.
        this.appComponent = appComponent;
        this.singletonComponent = appComponent;
        this.serviceModule = serviceModule;
        this.stateHolder = stateHolder;
        // SingleCheck does not call get here; it caches the first value its switching provider
        // returns and hands that same object to every later get on the field, without the locking
        // DoubleCheck uses.
        factory0 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 0, 0));
        factory1 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 1, 0));
        factory2 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 2, 0));
        factory3 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 3, 0));
        factory4 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 4, 0));
        factory5 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 5, 0));
        factory6 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 6, 0));
        factory7 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 7, 0));
        factory8 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 8, 0));
        factory9 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 9, 0));
        factory10 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 10, 0));
        factory11 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 11, 0));
        factory12 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 12, 0));
        factory13 = SingleCheck.provider(new SwitchingProvider(appComponent, this, 13, 0));
        // factory0, factory1 and factory2 each back three names, factory8 and factory11 two, and
        // factory3, 4, 5 and 12 one; factory6, 7, 9, 10 and 13 get no alias. Pointing one alias at
        // a new SingleCheck would give its readers a different instance from the other names of
        // the same provider.
        presenterProviderFactory = factory0;
        presenterProviderFactoryProvider = factory0;
        providesNavigatorFactoryProvider = factory0;
        // controllerFactory, controllerFactoryProvider and
        // provideViewModelErrorConsumerFactoryProvider all read factory1, so a get on any of them
        // returns the same cached object.
        controllerFactory = factory1;
        controllerFactoryProvider = factory1;
        provideViewModelErrorConsumerFactoryProvider = factory1;
        serviceLocatorFactory = factory2;
        serviceLocatorFactoryProvider = factory2;
        provideUrlNavigatorFactoryProvider0 = factory2;
        contextFactory = factory3;
        serviceFactory = factory4;
        viewFactoryProvider = factory5;
        // viewModelFactoryProvider and providePermissionHelperProvider both resolve to factory8,
        // so they return one object despite their different names.
        viewModelFactoryProvider = factory8;
        providePermissionHelperProvider = factory8;
        // executorFactory and provideMentionHelperProvider share factory11; a get through either
        // returns whatever the other already got.
        executorFactory = factory11;
        provideMentionHelperProvider = factory11;
        payloadHandlerFactory = factory12;
    }

    // Builds a new SubscriptionRepository on every call, not cached here, from the app component's
    // API, prefs storage, memory database and error handler providers; each cast assumes its
    // provider yields that type, or ClassCastException follows.
    public final SubscriptionRepository createSubscriptionRepository() {
        AppComponent appComponent = this.appComponent;
        return new SubscriptionRepository((CoyoApiInterface) appComponent.apiProvider.get(),
                (SharedPrefsStorage) appComponent.prefsStorageProvider.get(),
                (CoyoMemoryDatabase) appComponent.memoryDatabaseProvider.get(),
                (ErrorHandler) appComponent.errorHandlerProvider.get());
    }

    // Returns a new factory factory on each call. ImmutableSet.of takes six names and then an
    // array for the rest, and a duplicate name is dropped rather than rejected. Hilt checks a
    // requested view model's class name against this set before creating it through the delegate,
    // so a view model whose name is absent here is not created by it.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Class names of the view models the factory can create
        java.util.Set<String> viewModelKeys = ImmutableSet.of("com.quaranix.messenger.android.feature.home.menunavigations.about.AboutViewModel",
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
        // A fresh delegate per call, given both components through its fields; they are set before
        // newInstance, so the factory receives a delegate that already holds them.
        ViewModelFactoryDelegate delegate = new ViewModelFactoryDelegate();
        delegate.appComponent = appComponent;
        delegate.serviceModule = serviceModule;
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, delegate);
    }

    /**
     * Builds the component of one fragment of this activity; the fragment must be set before
     * build().
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // A new builder per call; one builder can call build more than once, and each call returns
        // a separate fragment component.
        return new FragmentComponentBuilder() {
            private Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // Preconditions.checkNotNull throws NullPointerException here on a null fragment.
                this.fragment = Preconditions.checkNotNull(fragment);
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // checkBuilderRequirement throws IllegalStateException if build runs before a
                // fragment was set.
                Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                // The same fragment fills two constructor parameters of ApplicationModule,
                // alongside the app component, the service module and this component.
                return new ApplicationModule(appComponent, serviceModule, self, fragment, fragment);
            }
        };
    }

    /**
     * Builds the component of one view of this activity: the views get app-level services only.
     */
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // A new builder per call; the view is held only to pass the requirement check in build.
        return new ViewComponentBuilder() {
            private View view;

            @Override
            public ViewComponentBuilder view(View view) {
                // A null view throws NullPointerException at this setter.
                this.view = Preconditions.checkNotNull(view);
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewComponent build() {
                // Calling build before view throws IllegalStateException.
                Preconditions.checkBuilderRequirement(view, View.class);
                // Neither the view, this component nor the service module reaches the
                // ViewComponent; only the app component is passed.
                return new ViewComponent(appComponent);
            }
        };
    }
}
