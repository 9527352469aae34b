/*
 * Runs the storage clean-up against a real database and preferences in a Robolectric app context.
 * One file is placed under filesDir/uploads, one under filesDir/attachments and one in the cache.
 * Three attachments are stored: one whose local copy never existed, one pointing at the cache file
 * and one pointing at the attachments file. After the run, the result must be SUCCESS and the
 * upload must be gone. Only the cache file's attachment keeps its localUri, since the other two
 * copies are missing. The database is closed whatever the outcome.
 */
package storagecleanup

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.io.IoUtils
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabaseFactory
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.squareup.moshi.Moshi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/**
 * The storage clean-up job: the stored upload and attachment files go, and attachments whose
 * local copy is gone forget it while the others keep theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageCleanerTest {
    /** One thread, so the clean-up's steps run in the order that it gives them. */
    private val oneThread = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * runBlocking on the single-thread dispatcher, which is also handed to the cleaner, so the
     * test and the clean-up share one thread.
     */
    @Test
    fun cleanupDeletesStoredFilesAndForgetsLocalCopiesThatAreGone() = runBlocking(oneThread) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPrefsStorage(context.getSharedPreferences("cleanup", Context.MODE_PRIVATE), context.resources, Moshi.Builder().build())
        val db = CoyoDatabaseFactory.createCoyoDatabase(context, prefs)
        try {
            val upload = File(context.filesDir, "uploads/u1.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
            val stored = File(context.filesDir, "attachments/a1.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
            val kept = File(context.cacheDir, "kept.jpg").apply { writeText("x") }
            val dao = db.attachmentDao()
            // This local copy is missing before the clean-up even starts.
            dao.insert(Attachment("gone", "s1", "c1", "a.jpg", null, downloadUrl = null, localUri = File(context.filesDir, "missing.jpg").path))
            dao.insert(Attachment("kept", "s2", "c1", "b.jpg", null, downloadUrl = null, localUri = kept.path))
            // This copy sits in the attachments directory, which the clean-up empties, so it is
            // gone by the time local copies are checked.
            dao.insert(Attachment("deleted", "s3", "c1", "c.jpg", null, downloadUrl = null, localUri = stored.path))

            val result = StorageCleaner(context, IoUtils(), db, prefs, oneThread).runCleanup()

            assertEquals(CleanupResult.SUCCESS, result)
            assertFalse(upload.exists())
            assertNull(dao.getById("gone")!!.localUri)
            // Passes only if the attachment files are deleted before the local copies are checked.
            assertNull(dao.getById("deleted")!!.localUri)
            assertEquals(kept.path, dao.getById("kept")!!.localUri)
        } finally {
            // Closed in finally so a failed assertion does not leave the database open.
            db.close()
        }
    }
}
