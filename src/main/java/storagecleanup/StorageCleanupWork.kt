package storagecleanup

import ba.p_2
import ba.q_2
import ba.s_2
import com.quaranix.messenger.android.io.workmanager.StorageCleanupWorker
import qx.c_2

/**
 * Runs the worker's [StorageCleaner] and maps its outcome to the work result; any exception counts as a failure.
 */
suspend fun StorageCleanupWorker.runStorageCleanup(): Any {
    c_2.a.a("StorageCleanupWorker running")
    return try {
        // Success maps to s_2.a(), failure to p_2, retry to q_2.
        when (storageCleaner.runCleanup()) {
            CleanupResult.SUCCESS -> s_2.a()
            CleanupResult.FAILED -> p_2()
            CleanupResult.RETRY -> q_2()
        }
    } catch (e: Exception) {
        c_2.a.m(e)
        p_2()
    }
}
