/*
 * Injects a GroupChannelActivity's fields once, taking each dependency either from the activity's
 * view-model component or from the application component it holds. Most fields come from
 * providers, while the tracking and file transfer services are built by factory methods.
 */
package app.channel.ui;

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity;

import app.analytics.AnalyticsTracker;
import app.analytics.ContactMatcher;
import app.di.AppComponent;
import app.di.ControllerFactory;
import app.di.ExecutorFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;
import app.prefs.SharedPrefsStorage;
import app.settings.ui.SessionTimeoutManager;
import app.sync.ChannelSyncManager;

public abstract class GroupChannelInjector extends ChannelActivity {
    public boolean injected4;

    @Override
    public final void injectMembers() {
        // The flag is set before any work, so repeat calls return at once and a provider that
        // throws is not retried.
        if (injected4) return;
        injected4 = true;
        // generatedComponent() must return a component that is both a HostMarker and a ViewModelComponent, or the
        // casts throw ClassCastException.
        HostMarker hostMarker = (HostMarker) generatedComponent();
        // Only a GroupChannelActivity subclass can pass this cast.
        GroupChannelActivity thiz = (GroupChannelActivity) this;
        ViewModelComponent viewModelComponent = (ViewModelComponent) hostMarker;
        // Application-wide dependencies come through this component, and per-screen factories come
        // from the view-model component.
        AppComponent viewModelImpl = viewModelComponent.appComponent;
        thiz.sharedPrefs = (SharedPrefsStorage) viewModelImpl.sharedPrefsStorageProvider.get();
        thiz.navigatorFactory = (PresenterProviderFactory) viewModelComponent.providesNavigatorFactoryProvider.get();
        thiz.viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.provideViewModelErrorConsumerFactoryProvider.get();
        thiz.urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.provideUrlNavigatorFactoryProvider0.get();
        thiz.appLockTimeOutDelegate = (SessionTimeoutManager) viewModelImpl.sessionTimeoutManagerProvider.get();
        thiz.featureManager = viewModelImpl.createTrackingService();
        thiz.mixpanelManager = (AnalyticsTracker) viewModelImpl.analyticsTrackerProvider.get();
        // Built by a static factory that takes the application component.
        thiz.messageTextWatcher = AppComponent.createFileTransferService(viewModelImpl);
        thiz.mentionHelper = (ExecutorFactory) viewModelComponent.provideMentionHelperProvider.get();
        thiz.notificationRemover = (NotificationRemover) viewModelImpl.notificationRemoverProvider.get();
        // Filled from the same contacts-messages syncer provider that the channel-list fragment
        // injects.
        thiz.modelSyncer = (ChannelSyncManager) viewModelImpl.contactsMessagesSyncerProvider.get();
        thiz.contactUtils = (ContactMatcher) viewModelImpl.contactUtilsProvider.get();
        SharedPrefsStorage prefsStorage = (SharedPrefsStorage) viewModelImpl.sharedPrefsStorageProvider.get();
    }
}
