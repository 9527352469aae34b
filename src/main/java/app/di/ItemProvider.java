package app.di;

import app.data.CommunityRepository;
import app.error.ErrorHandler;
import app.persistence.dao.CommunityDao;
import app.persistence.dao.NewsDao;
import app.persistence.dao.PageAppDao2;
import app.persistence.dao.PageDaoImpl;
import app.prefs.SharedPrefsStorage;
import app.repository.AppsRepository;
import app.repository.NewsRepository;
import app.repository.PageRepository;
import app.repository.SubscriptionRepository;
import app.repository.TimelineRepository;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a UrlNavigator for one screen.
 */
public final class ItemProvider {

    public final ServiceModule component;

    public ItemProvider(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * contextProvider is the caller's scope and is passed on as is, so the navigator follows the
     * scope's current job; the storage comes from the app component.
     */
    public final app.base2.UrlNavigator create(app.base2.AppNavigator appNavigator, CoroutineScope contextProvider) {
        ServiceModule serviceModule = this.component;
        AppComponent appComponent = serviceModule.singletonComponent;
        SharedPrefsStorage sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
        // Argument order must match the UrlNavigator constructor exactly.
        return new app.base2.UrlNavigator(appNavigator, sharedPrefsStorage, contextProvider, createDeepLinkViewModel(appComponent, appNavigator));
    }

    /**
     * What the navigator's deep-link jobs check a link's access with: the repositories of pages,
     * communities, contacts, timeline items, articles and apps over the app's API and databases,
     * the screen's navigator, the background context and the app's error handler.
     */
    private static app.base2.DeepLinkViewModel createDeepLinkViewModel(AppComponent c, app.base2.AppNavigator appNavigator) {
        CoyoApiInterface api = (CoyoApiInterface) c.coyoApiProvider.get();
        SharedPrefsStorage prefs = (SharedPrefsStorage) c.sharedPrefsStorageProvider.get();
        ErrorHandler errorHandler = (ErrorHandler) c.errorHandlerProvider.get();
        CoyoMemoryDatabase memoryDatabase = (CoyoMemoryDatabase) c.coyoMemoryDatabaseProvider.get();
        return new app.base2.DeepLinkViewModel(
            appNavigator.getActivity(),
            appNavigator,
            new PageRepository(api, prefs, errorHandler, (PageDaoImpl) c.pageDaoImplProvider.get()),
            new CommunityRepository(api, (CommunityDao) c.communityDaoProvider.get(), (PageAppDao2) c.pageAppDao2Provider.get(), prefs, errorHandler),
            AppComponent.createUserRepository(c),
            new TimelineRepository(api, errorHandler, prefs, memoryDatabase),
            new NewsRepository(api, errorHandler, prefs, (NewsDao) c.newsDaoProvider.get(), new SubscriptionRepository(api, prefs, memoryDatabase, errorHandler)),
            new AppsRepository(api, errorHandler, memoryDatabase),
            prefs,
            (CoroutineContext) c.backgroundContextProvider.get(),
            errorHandler);
    }
}
