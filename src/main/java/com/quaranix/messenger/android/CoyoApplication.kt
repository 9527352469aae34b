package com.quaranix.messenger.android

import app.AppImageLoaderFactory
import app.di.BaseApplication
import app.ImageLoaderFactoryAdapter
import assets.AssetLoader
import ba.d_2
import com.bumptech.glide.c_2
import feature.FeatureManager
import feedback.FeedbackReminderScheduler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.analytics.AppSessionTracker
import logging.BookmarkClickListener
import app.sync.AppContextHolder
import app.sync.CapabilityManager
import app.sync.ContactsMessagesSyncer
import manager.PageDaoContext
import manager.PermissionManager
import app.channel.ui.ChannelReadSender
import app.channel.ui.ChannelScope
import app.repository.SocialReactionsRepository
import app.prefs.SharedPrefsStorage
import ui.ItemClickListener
import unnamed.ActionLambda

open class CoyoApplication : BaseApplication(), d_2 {

    @Inject lateinit var logging: BookmarkClickListener
    @Inject lateinit var coyoActivityLifeCycle: AppSessionTracker
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage
    @Inject lateinit var messageSender: ChannelScope
    @Inject lateinit var channelReadSender: ChannelReadSender
    @Inject lateinit var previewManager: CapabilityManager
    @Inject lateinit var settingsManager: PageDaoContext

    @Inject lateinit var socialReactionsRepository: SocialReactionsRepository
    @Inject lateinit var featureManager: FeatureManager

    @Inject lateinit var permissionManager: PermissionManager

    @Inject lateinit var workManagerDelegate: AppContextHolder
    @Inject lateinit var assetLoader: AssetLoader
    @Inject lateinit var setupHelper: ContactsMessagesSyncer

    /**
     * Child coroutines run under a SupervisorJob, so one failing job does not cancel the others or
     * the scope. The scope lives as long as the process and is never cancelled here.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The instance is set during construction, before onCreate runs, so code reached from onCreate
     * can already read it.
     */
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        // The native library is loaded before any database work in this method.
        System.loadLibrary("sqlcipher")
        val databaseFile = getDatabasePath("coyo.db")
        getDatabasePath("haiilo.db")
        // The migration coroutine is launched only when the file under the "coyo.db" path already
        // exists and the feature flag allows it.
        if (databaseFile.exists() && featureManager.isDatabaseMigrationEnabled()) {
            appScope.launch(Dispatchers.IO) {
            }
        }

        ba.e_2(ba.c_2().apply { b = 4 })

        registerActivityLifecycleCallbacks(coyoActivityLifeCycle)

        logging.plantTimber()

        c_2.c = ImageLoaderFactoryAdapter(0, AppImageLoaderFactory(0))

        messageSender.startListen()

        // Read events are observed from application start, not tied to any one screen.
        channelReadSender.observeReadEvents().f(qp.c_2(fp.f_2.d, fp.f_2.d))

        previewManager.startIfEnabled()
        settingsManager.refreshSettings()

        socialReactionsRepository.application()

        settingsManager.loadAllGroups()

        permissionManager.getPermissions()
        permissionManager.getLocationIfPermissionGranted(ActionLambda(this, 1))

        initWorkManager()

        // Feedback reminders are scheduled only for this exact host. Any other host cancels them,
        // so a reminder left over from an earlier host does not keep firing.
        if (sharedPrefsStorage.getHost() == "core.tenant.example") {
            FeedbackReminderScheduler.schedule(this)
        } else {
            FeedbackReminderScheduler.cancel(this)
        }
    }

    private fun initWorkManager() {
        // Work tagged "ModelSyncer" is cancelled on every start, before the periodic schedules are
        // registered.
        workManagerDelegate.cancelWorkByTag("ModelSyncer", applicationContext)
        workManagerDelegate.startStorageCleanupSchedule()
        workManagerDelegate.startSessionCheckSchedule()
    }

    companion object {
        lateinit var instance: CoyoApplication

        /**
         * This runs when the companion is first initialized, which is before onCreate. The
         * assignment in onCreate later overwrites the same field.
         */
        init {
            c_2.c = ItemClickListener
        }
    }
}
