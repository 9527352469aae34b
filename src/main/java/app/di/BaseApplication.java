package app.di;

import android.app.Application;

import com.quaranix.messenger.android.CoyoApplication;

import fk.t1_2;

import app.analytics.AppSessionTracker;
import app.channel.ui.ChannelReadSender;
import app.channel.ui.ChannelScope;
import app.repository.SocialReactionsRepository;
import app.logging.Logging;
import app.prefs.SharedPrefsStorage;
import app.sync.ApiContainer;
import app.sync.AppInitializer;
import app.sync.AppUtils;
import app.sync.CapabilityManager;
import app.sync.FeatureRepository;
import app.sync.SetupHelper;

/**
 * The component is created lazily by the holder and returned through f().
 */
public abstract class BaseApplication extends Application implements qn.b_2 {
    public boolean initialized = false;
    public final on.f_2 componentHolder = new on.f_2(new TimelineViewItem(this, 0));

    @Override
    public final Object f() {
        return this.componentHolder.f();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run only once, even if onCreate is invoked again.
        // super.onCreate() runs after injection, so fields are set before base startup.
        if (!this.initialized) {
            this.initialized = true;
            TimelineViewHolder timelineViewHolder = (TimelineViewHolder) this.componentHolder.f();
            CoyoApplication coyoApplication = (CoyoApplication) this;
            // The holder's result is cast twice, so it must be an AppComponent for these lookups
            // to work.
            AppComponent appComponent = (AppComponent) timelineViewHolder;
            coyoApplication.logging = (Logging) appComponent.loggingProvider.get();
            coyoApplication.coyoActivityLifeCycle = (AppSessionTracker) appComponent.appSessionTrackerProvider.get();
            coyoApplication.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorageProvider.get();
            coyoApplication.messageSender = (ChannelScope) appComponent.channelScopeProvider.get();
            coyoApplication.channelReadSender = (ChannelReadSender) appComponent.channelReadSenderProvider.get();
            coyoApplication.previewManager = (CapabilityManager) appComponent.capabilityManagerProvider.get();
            coyoApplication.settingsManager = (ApiContainer) appComponent.apiContainerProvider.get();
            coyoApplication.socialReactionsRepository = (SocialReactionsRepository) appComponent.notificationInsertAdapterProvider.get();
            coyoApplication.featureManager = appComponent.featureManager();
            coyoApplication.permissionManager = (FeatureRepository) appComponent.featureRepositoryProvider.get();
            coyoApplication.appInitializer = (AppInitializer) appComponent.appInitializerProvider.get();
            // Alternating worker class names and their providers
            Object[] objArr = new Object[10];
            objArr[0] = "com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker";
            aq.a_2 analyticsWorkerProvider = (aq.a_2) appComponent.analyticsTrackingWorkerProvider;
            objArr[1] = analyticsWorkerProvider;
            objArr[2] = "com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker";
            aq.a_2 feedbackWorkerProvider = (aq.a_2) appComponent.feedbackReminderWorkerProvider;
            objArr[3] = feedbackWorkerProvider;
            objArr[4] = "com.quaranix.messenger.android.io.network.FileTransferWorker";
            aq.a_2 fileTransferWorkerProvider = (aq.a_2) appComponent.fileTransferWorkerProvider;
            objArr[5] = fileTransferWorkerProvider;
            objArr[6] = "com.quaranix.messenger.android.io.network.SessionCheckWorker";
            aq.a_2 provider = (aq.a_2) appComponent.sessionCheckWorkerProvider;
            objArr[7] = provider;
            objArr[8] = "com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker";
            aq.a_2 storageCleanupWorkerProvider = (aq.a_2) appComponent.storageCleanupWorkerProvider;
            objArr[9] = storageCleanupWorkerProvider;
            // Each worker entry is checked before the map is built. A new worker needs a pair in
            // the array, a matching check here and an updated pair count.
            AppUtils.checkEntry("com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker", analyticsWorkerProvider);
            AppUtils.checkEntry("com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker", feedbackWorkerProvider);
            AppUtils.checkEntry("com.quaranix.messenger.android.io.network.FileTransferWorker", fileTransferWorkerProvider);
            AppUtils.checkEntry("com.quaranix.messenger.android.io.network.SessionCheckWorker", provider);
            AppUtils.checkEntry("com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker", storageCleanupWorkerProvider);
            // Builds the worker lookup from the five pairs. The size argument 5 must match the
            // number of entries.
            coyoApplication.assetLoader = new g6.a_2(t1_2.i(5, objArr, null));
            // Fetched after the worker map is assigned, keeping the setup helper as the last
            // dependency set.
            coyoApplication.setupHelper = (SetupHelper) appComponent.setupHelperProvider.get();
        }
        super.onCreate();
    }
}
