package app.di;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only its service module; the UrlNavigators it hands out are built by ItemProvider.
 */
public final class ServiceLocatorFactory {

    public final ServiceModule component;

    public ServiceLocatorFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * A new UrlNavigator for the screen's navigator, working in the screen's coroutine scope.
     */
    public final app.base2.UrlNavigator create(app.base2.AppNavigator appNavigator, CoroutineScope scope) {
        return new ItemProvider(component).create(appNavigator, scope);
    }
}
