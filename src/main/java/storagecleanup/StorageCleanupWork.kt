package storagecleanup

import androidx.work.ListenableWorker.Result
import androidx.work.ListenableWorker.Result.Failure
import androidx.work.ListenableWorker.Result.Retry
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import timber.log.Timber

/**
 * Runs the worker's [StorageCleaner] and maps its outcome to the work result; any exception counts as a failure.
 */
suspend fun StorageCleanupWorker.runStorageCleanup(): Any {
    Timber.d("StorageCleanupWorker running")
    return try {
        // Success maps to s_2.a(), failure to p_2, retry to q_2.
        when (storageCleaner.runCleanup()) {
            CleanupResult.SUCCESS -> Result.success()
            CleanupResult.FAILED -> Failure()
            CleanupResult.RETRY -> Retry()
        }
    } catch (e: Exception) {
        Timber.e(e)
        Failure()
    }
}
