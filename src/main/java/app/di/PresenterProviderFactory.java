/*
 * Creates AppNavigator instances, each bound to one fragment activity.
 */
package app.di;

import app.data.TranslationsRepository;

import app.sync.ChannelSyncManager;

public final class PresenterProviderFactory {

    public final ServiceModule component;

    public PresenterProviderFactory(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * The base URL is read as a String from the singleton component. The tracking service is
     * requested through a create method on every call, while the other three services come from
     * providers.
     */
    public final app.base2.AppNavigator create(androidx.fragment.app.FragmentActivity fragmentHost) {
        return new app.base2.AppNavigator(fragmentHost, (String) this.component.singletonComponent.baseUrl.get(), (app.prefs.SharedPrefsStorage) this.component.singletonComponent.sharedPrefsStorage.get(), (ChannelSyncManager) this.component.singletonComponent.channelSyncManager.get(), (TranslationsRepository) this.component.singletonComponent.translationsRepository.get(), this.component.singletonComponent.createTrackingService());
    }
}
