package feedback

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the feedback reminder: FeedbackReminderWorker runs once a day as unique periodic work,
 * so scheduling it again keeps the one already queued; cancelling removes it.
 *
 * The worker is named by its class name, so the application's start does not depend on the
 * worker's screen package; when the worker is not part of the build, nothing is scheduled.
 */
object FeedbackReminderScheduler {

    private const val WORK_NAME = "FeedbackReminderWorker"
    private const val WORKER_CLASS = "com.quaranix.messenger.android.feature.feedbackreminder.FeedbackReminderWorker"

    fun schedule(context: Context) {
        val workerClass = try {
            Class.forName(WORKER_CLASS).asSubclass(ListenableWorker::class.java)
        } catch (e: ClassNotFoundException) {
            Log.w(WORK_NAME, "feedback reminder worker not available", e)
            return
        }
        val request = PeriodicWorkRequest.Builder(workerClass, 1, TimeUnit.DAYS).addTag(WORK_NAME).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun cancel(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }
}
