/*
 * Runs dependency injection for the application once at startup. Hilt's component manager lazily
 * builds an AppComponent from four modules, and onCreate reads providers from it to fill fields on
 * the CoyoApplication subclass. It also builds the WorkManager worker factory from five worker
 * class names, each paired with its provider. Injection finishes before the base onCreate runs,
 * and the casts only succeed when the concrete application is a CoyoApplication.
 */
package app.di;

import android.app.Application;

import app.di2.ApplicationModule;
import app.di2.DiagnosticsModule;
import app.di2.NetworkModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import com.quaranix.messenger.android.CoyoApplication;

import androidx.hilt.work.HiltWorkerFactory;
import dagger.internal.Preconditions;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AppSessionTracker;
import app.channel.ui.ChannelReadSender;
import app.channel.ui.ChannelScope;
import app.repository.SocialReactionsRepository;
import app.logging.Logger;
import app.prefs.SharedPrefsStorage;
import app.sync.ApiContainer;
import app.sync.AppContextHolder;
import app.sync.CapabilityManager;
import app.sync.FeatureRepository;
import app.sync.ChannelSyncManager;

import app.base2.FeatureFlags;

/**
 * The component is created lazily by the holder and returned through generatedComponent().
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Set on the first onCreate so that a repeated call skips injection and goes straight to
     * super.onCreate.
     */
    public boolean initialized = false;
    /**
     * Hilt's manager calls this factory lazily and caches the result, so every generatedComponent
     * call returns the same AppComponent; each build passes this application to AppContextHolder.
     */
    public final ApplicationComponentManager componentHolder = new ApplicationComponentManager(() -> new AppComponent(new ApplicationModule(), new AppContextHolder(this), new DiagnosticsModule(), new NetworkModule()));

    @Override
    public final Object generatedComponent() {
        return this.componentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.initialized) {
            this.initialized = true;
            // Both casts apply to the same component object; the ApplicationInjector cast is only
            // a step before the concrete AppComponent provider fields are read.
            ApplicationInjector timelineViewHolder = (ApplicationInjector) this.componentHolder.generatedComponent();
            // Throws ClassCastException unless the running application is a CoyoApplication.
            CoyoApplication coyoApplication = (CoyoApplication) this;
            AppComponent appComponent = (AppComponent) timelineViewHolder;
            // Fields are filled one at a time from the component's providers; featureManager and
            // workManagerDelegate come from component methods instead of provider fields.
            coyoApplication.logging = (Logger) appComponent.loggingProvider.get();
            coyoApplication.coyoActivityLifeCycle = (AppSessionTracker) appComponent.appSessionTrackerProvider.get();
            coyoApplication.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get();
            coyoApplication.messageSender = (ChannelScope) appComponent.channelScopeProvider.get();
            coyoApplication.channelReadSender = (ChannelReadSender) appComponent.channelReadSenderProvider.get();
            coyoApplication.previewManager = (CapabilityManager) appComponent.capabilityManagerProvider.get();
            coyoApplication.settingsManager = (ApiContainer) appComponent.apiContainerProvider.get();
            coyoApplication.socialReactionsRepository = (SocialReactionsRepository) appComponent.notificationInsertAdapterProvider.get();
            coyoApplication.featureManager = appComponent.featureManager();
            coyoApplication.permissionManager = (FeatureRepository) appComponent.featureRepositoryProvider.get();
            coyoApplication.workManagerDelegate = appComponent.getContextHolder();
            // The worker class names and the providers of their assisted factories
            Object[] objArr = new Object[10];
            objArr[0] = "com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker";
            javax.inject.Provider analyticsWorkerProvider = appComponent.analyticsTrackingWorkerProvider;
            objArr[1] = analyticsWorkerProvider;
            objArr[2] = "com.quaranix.messenger.android.io.network.FileTransferWorker";
            javax.inject.Provider fileTransferWorkerProvider = appComponent.fileTransferWorkerProvider;
            objArr[3] = fileTransferWorkerProvider;
            objArr[4] = "com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker";
            javax.inject.Provider storageCleanupWorkerProvider = appComponent.storageCleanupWorkerProvider;
            objArr[5] = storageCleanupWorkerProvider;
            objArr[6] = "com.quaranix.messenger.android.io.network.SessionCheckWorker";
            javax.inject.Provider sessionCheckWorkerProvider = appComponent.sessionCheckWorkerProvider;
            objArr[7] = sessionCheckWorkerProvider;
            objArr[8] = "com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker";
            javax.inject.Provider feedbackWorkerProvider = appComponent.feedbackReminderWorkerProvider;
            objArr[9] = feedbackWorkerProvider;
            // Each worker entry is checked before the map is built. A new worker needs a pair in
            // the array and a matching check here.
            Preconditions.checkNotNull(analyticsWorkerProvider, "com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker");
            Preconditions.checkNotNull(fileTransferWorkerProvider, "com.quaranix.messenger.android.io.network.FileTransferWorker");
            Preconditions.checkNotNull(storageCleanupWorkerProvider, "com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker");
            Preconditions.checkNotNull(sessionCheckWorkerProvider, "com.quaranix.messenger.android.io.network.SessionCheckWorker");
            Preconditions.checkNotNull(feedbackWorkerProvider, "com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker");
            // Builds the worker lookup from the pairs.
            Map workerFactories = new HashMap();
            // Steps by two, reading a class name at i and its provider at i + 1. With ten slots
            // the loop runs for i = 0, 2, 4, 6, 8, giving five map entries; an odd-length array
            // would index past its end.
            for (int i = 0; i < objArr.length; i += 2) {
                workerFactories.put(objArr[i], objArr[i + 1]);
            }
            // The factory gets only this map, so a worker whose class name is absent has no
            // assisted factory in it.
            coyoApplication.workerFactory = new HiltWorkerFactory(workerFactories);
            // Read last, after the worker factory has been assigned.
            coyoApplication.setupHelper = (ChannelSyncManager) appComponent.setupHelperProvider.get();
        }
        // Runs on every call, including repeats that skipped injection, and only after the
        // injected fields are in place.
        super.onCreate();
    }
}
