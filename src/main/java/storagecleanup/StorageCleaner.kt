/*
 * Deletes the attachments and uploads folders under the app's files directory, then clears the
 * local URI of each stored attachment whose file no longer exists. runCleanup awaits the deletion
 * before the database pass, so attachments that pointed into those folders are cleared in the same
 * run.
 */
package storagecleanup

import android.content.Context
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import timber.log.Timber
import app.io.IoUtils
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

/**
 * Deletes the stored attachment and upload files and clears the local URIs of attachments whose files are gone.
 */
class StorageCleaner(
    private val context: Context,
    private val ioUtils: IoUtils,
    private val database: CoyoDatabase,
    sharedPrefsStorage: SharedPrefsStorage,
    private val coroutineCtx: CoroutineContext
) : CoroutineScope {

    /**
     * Parent of each coroutine this scope starts, such as the deletion in runCleanup.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    suspend fun runCleanup(): CleanupResult {
        Timber.d("StorageCleanup.run()")

        return try {
            // The files are deleted before the database pass below looks for them.
            val removeAll = async {
                // With filesDir at .../files this gives .../files/attachments and
                // .../files/uploads.
                val basePath = context.filesDir.path + File.separator
                File(basePath + "attachments").deleteRecursively()
                File(basePath + "uploads").deleteRecursively()
            }
            removeAll.await()
            // await rethrows a failure of the deletion block, and the catch below turns it into
            // FAILED, so runCleanup never returns RETRY.
            clearMissingLocalUris()

            if (removeAll.getCompletionExceptionOrNull() == null) {
                CleanupResult.SUCCESS
            } else {
                CleanupResult.FAILED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e)
            CleanupResult.FAILED
        }
    }

    suspend fun clearMissingLocalUris() {
        val dao = database.attachmentDao()
        dao.getAttachmentsWithLocalUri().forEach {
            it.localUri?.let { localUri ->
                Timber.d("Checking file with localUri $localUri...")
                // localUri is checked as a plain file path, and attachments whose local URI is
                // null are skipped.
                if (!File(localUri).exists()) {
                    Timber.d("Cleared localUri $localUri because the file is gone!")
                    dao.onRemoveLocal(it.id)
                }
            }
        }
    }
}
