/*
 * Serves as a Hilt fragment component. It holds the app-wide component, the component that
 * supplies the fragment's view models, two fragments, and thirteen providers of screen-level
 * objects. Each of those providers is backed by a ScreenFactory that receives this module and a
 * distinct index from 0 to 12. Eleven of the thirteen cache their object under a lock and two
 * cache without one. Some fields are plain aliases of others, so either name yields the same
 * object. Per-call objects such as the message preview renderer are built directly from the app
 * component's providers, and view-model factory lookup is handed on to the view-model component.
 */
package app.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

public final class ApplicationModule implements app.inject.OnMarkAsReadHeaderClickListener,
        app.inject.SyncDirection, documents.DocumentsComponent, wiki.WikiComponent,
        comments.CommentsComponent, repository.BaseRepository, repository.ConversationComponent,
        contactdetails.ContactDetailsComponent, createchannel.CreateChannelComponent, events.EventsComponent,
        globalsearch.GlobalSearchComponent, contacts.ContactsComponent, menu.MenuComponent,
        blog.NewsComponent, app.blog.NewsPlaceholderTwo, app.blog.NewsPlaceholderThree,
        app.blog.NewsPlaceholderFour, notifications.NotificationsComponent, onboard.ChangePasswordComponent,
        onboard.DomainInputComponent, onboard.WelcomeComponent, onboard.LoginComponent, pages.PagesComponent,
        evtaria.EvtaRiaComponent, search.SearchComponent, security.PasswordComponent,
        security.SecurityComponent, contentapp.ui.HomepageFragmentInjector, media.MediaWebFragmentInjector,
        web.WebFragmentInjector, app.channel.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent, dagger.hilt.android.components.FragmentComponent {
    /**
     * Source of the app-wide singletons and helper create methods. The same reference is also
     * exposed as singletonComponent.
     */
    public final AppComponent appComponent;
    /**
     * The component the fragment's view-model factories are taken from, as
     * getHiltInternalFactoryFactory shows. The same reference is also exposed as
     * activityComponent.
     */
    public final ViewModelComponent moduleComponent;
    /**
     * lazyServiceE to lazyServiceQ are created in the constructor with indexes 0 to 12 in letter
     * order. A get() on any of them builds its object on first use and returns the cached one
     * afterwards.
     */
    public final Provider lazyServiceE;
    public final Fragment navigator;
    public final Provider lazyServiceF;
    public final Provider lazyServiceG;
    public final Fragment router;
    public final Provider lazyServiceH;
    public final Provider lazyServiceI;
    public final Provider lazyServiceJ;
    public final Provider lazyServiceK;
    public final Provider lazyServiceL;
    public final Provider lazyServiceM;
    public final Provider lazyServiceN;
    public final Provider lazyServiceO;
    public final Provider lazyServiceP;
    public final Provider lazyServiceQ;
    // The components and factories under the names the fragment bases read them by.
    public final ViewModelComponent activityComponent;
    public final AppComponent singletonComponent;
    public final Provider adapterFactoryProvider;
    public final Provider webViewOverrideUrlDelegateFactoryProvider;

    /**
     * The four plain references are assigned before any ScreenFactory is handed this module, so
     * they are already set if a factory reads them back from it.
     */
    public ApplicationModule(AppComponent appComponent, ServiceModule activityModule, ViewModelComponent moduleComponent, Fragment navigator, Fragment router) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
        this.navigator = navigator;
        this.router = router;
        // DoubleCheck makes the first get() build the object under a lock, and every later get()
        // returns that same instance, even across threads. Nothing is built here because the
        // constructor never calls get().
        this.lazyServiceE = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 0));
        this.lazyServiceF = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 1));
        this.lazyServiceG = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 2));
        this.lazyServiceH = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 3));
        this.lazyServiceI = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 4));
        this.lazyServiceJ = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 5));
        this.lazyServiceK = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 6));
        // SingleCheck also caches after the first get(), but it does not lock. If two threads call
        // get() before the value is set, the factory may run more than once.
        this.lazyServiceL = SingleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 7));
        this.lazyServiceM = SingleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 8));
        this.lazyServiceN = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 9));
        this.lazyServiceO = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 10));
        this.lazyServiceP = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 11));
        this.lazyServiceQ = DoubleCheck.provider(new ScreenFactory(appComponent, moduleComponent, this, 12));
        this.activityComponent = moduleComponent;
        this.singletonComponent = appComponent;
        // This is the same provider object as lazyServiceP, not a second one, so both names share
        // one cached instance.
        this.adapterFactoryProvider = lazyServiceP;
        // The web views' URL delegate is built from this screen's factory, which carries the
        // activity component it reads its bindings from.
        this.webViewOverrideUrlDelegateFactoryProvider = DoubleCheck.provider((Provider<ScreenFactory>) () -> new ScreenFactory(appComponent, moduleComponent, this, 12));
    }

    /**
     * Builds a new renderer on every call from the app component's formatter, its context module's
     * context and its contact matcher.
     */
    public final app.notifications2.MessagePreviewRenderer createUseCase() {
        AppComponent appComponent = this.appComponent;
        app.notifications2.MessageNotificationFormatter newInstance = (app.notifications2.MessageNotificationFormatter) appComponent.messageNotificationFormatter.get();
        Context context = appComponent.contextModule.getContext();
        // Dagger's checkNotNull throws a NullPointerException here if the context module returns
        // null, so the renderer never receives a null context.
        Preconditions.checkNotNull(context);
        return new app.notifications2.MessagePreviewRenderer(newInstance, context, (app.analytics.ContactMatcher) appComponent.contactMatcher.get());
    }

    /**
     * The fragment's view models come from its activity's factory, as Hilt's fragment component
     * does.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return moduleComponent.getHiltInternalFactoryFactory();
    }
}
