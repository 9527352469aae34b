/*
 * Starts the app's process-wide services when the application is created. onCreate loads the
 * sqlcipher native library, registers the session tracker, and sets up logging and the Coil image
 * loader. It then starts listeners, syncs and WorkManager schedules through the injected fields.
 * The feature sync's result feeds scheduleTimeTracking, which enqueues or cancels one unique
 * periodic job, and WorkManager builds its workers with the injected factory through
 * workManagerConfiguration.
 */
package com.quaranix.messenger.android

import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.di.AppComponent
import app.di.BaseApplication
import app.base2.FeatureFlags
import coil.Coil
import coil.ImageLoader
import feedback.FeedbackReminderScheduler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.analytics.AppSessionTracker
import app.logging.Logger
import app.sync.AppContextHolder
import app.sync.CapabilityManager
import app.sync.ApiContainer
import app.sync.ChannelSyncManager
import app.sync.FeatureRepository
import app.channel.ui.ChannelReadSender
import app.channel.ui.ChannelScope
import app.repository.SocialReactionsRepository
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.network.AnalyticsTrackingWorker
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

open class CoyoApplication : BaseApplication(), Configuration.Provider {

    @Inject lateinit var logging: Logger
    @Inject lateinit var coyoActivityLifeCycle: AppSessionTracker
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage
    @Inject lateinit var messageSender: ChannelScope
    @Inject lateinit var channelReadSender: ChannelReadSender
    @Inject lateinit var previewManager: CapabilityManager
    @Inject lateinit var settingsManager: ApiContainer

    @Inject lateinit var socialReactionsRepository: SocialReactionsRepository
    @Inject lateinit var featureManager: FeatureFlags

    @Inject lateinit var permissionManager: FeatureRepository

    @Inject lateinit var workManagerDelegate: AppContextHolder
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var setupHelper: ChannelSyncManager

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its other
     * children, and the work runs on the IO dispatcher.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Set in the constructor, before onCreate, so instance is readable from then on; reading
        // it earlier throws because it is lateinit.
        instance = this
    }

    override fun onCreate() {
        // Every injected lateinit field is read after this call, and reading one while it is unset
        // throws.
        super.onCreate()

        System.loadLibrary("sqlcipher")
        val databaseFile = getDatabasePath("coyo.db")
        getDatabasePath("haiilo.db")
        // Both must hold: the database file exists on disk and the migration flag is on.
        if (databaseFile.exists() && featureManager.isDatabaseMigrationEnabled()) {
            appScope.launch(Dispatchers.IO) {
            }
        }


        registerActivityLifecycleCallbacks(coyoActivityLifeCycle)

        logging.plantTimber()

        // Replaces Coil's singleton image loader with the one from the app's component, so later
        // Coil loads use it.
        Coil.setImageLoader((generatedComponent() as AppComponent).coilImageLoader.get() as ImageLoader)

        messageSender.startListen()

        channelReadSender.observeReadEvents().subscribe({ }, { })

        previewManager.startIfEnabled()
        settingsManager.refreshSettings()

        socialReactionsRepository.application()

        permissionManager.launchPermissionSync()
        // Only a result equal to true schedules the work; false or null cancels it.
        permissionManager.launchFeatureSync { scheduleTimeTracking(it == true) }

        initWorkManager()

        // The feedback reminder is scheduled only when the stored host equals this value; for
        // every other host it is cancelled.
        if (sharedPrefsStorage.getHost() == "core.tenant.example") {
            FeedbackReminderScheduler.schedule(this)
        } else {
            FeedbackReminderScheduler.cancel(this)
        }
    }

    /**
     * Enqueues the periodic time tracking worker (every minute, with network) as unique work, or
     * cancels it.
     */
    fun scheduleTimeTracking(enabled: Boolean) {
        if (enabled) {
            // Workers need a connected network and carry the tag TimeTrackingWorker.
            val request = PeriodicWorkRequest.Builder(AnalyticsTrackingWorker::class.java, 1L, TimeUnit.MINUTES, 1L, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .addTag("TimeTrackingWorker")
                .build()
            WorkManager.getInstance(workManagerDelegate.context)
                .enqueueUniquePeriodicWork("TimeTrackingWorker", ExistingPeriodicWorkPolicy.KEEP, request)
        } else {
            // Cancelling goes by the unique name, so it reaches the job enqueued above.
            WorkManager.getInstance(applicationContext).cancelUniqueWork("TimeTrackingWorker")
        }
    }

    private fun initWorkManager() {
        // Work tagged ModelSyncer is cancelled before the cleanup and session check schedules
        // start.
        workManagerDelegate.cancelWorkByTag("ModelSyncer", applicationContext)
        workManagerDelegate.startStorageCleanupSchedule()
        workManagerDelegate.startSessionCheckSchedule()
    }

    /**
     * WorkManager's configuration: workers are created by the app's worker factory, and WorkManager
     * logs from INFO up.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).setMinimumLoggingLevel(Log.INFO).build()

    companion object {
        lateinit var instance: CoyoApplication
    }
}
