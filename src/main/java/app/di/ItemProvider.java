package app.di;

import app.prefs.SharedPrefsStorage;

import kotlin.coroutines.CoroutineContext;

/**
 * Builds a UrlNavigator for one screen.
 */
public final class ItemProvider {

    public final ServiceModule component;

    public ItemProvider(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * contextProvider is the caller's and is passed on as is; the storage comes from the app
     * component.
     */
    public final app.base2.UrlNavigator create(app.base2.AppNavigator appNavigator, CoroutineContext contextProvider) {
        ServiceModule serviceModule = this.component;
        AppComponent appComponent = serviceModule.singletonComponent;
        SharedPrefsStorage sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
        // Argument order must match the UrlNavigator constructor exactly.
        return new app.base2.UrlNavigator(appNavigator, sharedPrefsStorage, contextProvider);
    }
}
