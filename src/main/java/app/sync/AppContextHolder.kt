package app.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.quaranix.messenger.android.io.network.SessionCheckWorker
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import java.util.concurrent.TimeUnit

/**
 * Holds a Context for code in app.sync that needs it, and schedules the app's periodic background
 * work with WorkManager (the application's worker factory creates the workers).
 */
class AppContextHolder(val context: Context) {

    /** Cancels all work tagged [tag] (e.g. work an earlier version of the app left behind). */
    fun cancelWorkByTag(tag: String, context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag)
    }

    /**
     * Schedules the daily clean-up of stored attachment and upload files ([StorageCleanupWorker]),
     * once: an existing schedule is kept.
     */
    fun startStorageCleanupSchedule() {
        val request = PeriodicWorkRequestBuilder<StorageCleanupWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(STORAGE_CLEANUP_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * Schedules the session check ([SessionCheckWorker]: signs the user out once the session ended
     * on the server) every 15 minutes (WorkManager's shortest period) while online, once: an
     * existing schedule is kept.
     */
    fun startSessionCheckSchedule() {
        val request = PeriodicWorkRequestBuilder<SessionCheckWorker>(15, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(SESSION_CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    private companion object {
        const val STORAGE_CLEANUP_WORK = "StorageCleanup"
        const val SESSION_CHECK_WORK = "SessionCheck"
    }
}
