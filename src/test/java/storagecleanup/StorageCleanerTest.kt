package storagecleanup

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.io.IoUtils
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabaseFactory
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The storage clean-up job: the stored upload and attachment files go, and attachments whose
 * local copy is gone forget it while the others keep theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageCleanerTest {

    @Test
    fun cleanupDeletesStoredFilesAndForgetsLocalCopiesThatAreGone() = runBlocking(Dispatchers.IO) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = SharedPrefsStorage(context.getSharedPreferences("cleanup", Context.MODE_PRIVATE), context.resources, Moshi.Builder().build())
        val db = CoyoDatabaseFactory.createCoyoDatabase(context, prefs)
        try {
            val upload = File(context.filesDir, "uploads/u1.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
            val kept = File(context.cacheDir, "kept.jpg").apply { writeText("x") }
            val dao = db.attachmentDao()
            dao.insert(Attachment("gone", "s1", "c1", "a.jpg", null, downloadUrl = null, localUri = File(context.filesDir, "missing.jpg").path))
            dao.insert(Attachment("kept", "s2", "c1", "b.jpg", null, downloadUrl = null, localUri = kept.path))

            val result = StorageCleaner(context, IoUtils(), db, prefs, Dispatchers.IO).runCleanup()

            assertEquals(CleanupResult.SUCCESS, result)
            assertFalse(upload.exists())
            assertNull(dao.getById("gone")!!.localUri)
            assertEquals(kept.path, dao.getById("kept")!!.localUri)
        } finally {
            db.close()
        }
    }
}
