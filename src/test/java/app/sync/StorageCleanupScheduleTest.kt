package app.sync

import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.launcher.AppDriver
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageCleanupScheduleTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The app's start schedules the storage clean-up once a day as unique work (a second schedule
     * keeps it); when it comes due, the worker the app's factory makes deletes the stored uploads.
     */
    @Test
    fun theStartSchedulesTheDailyCleanupThatDeletesStoredUploads() {
        val app = driver.app as CoyoApplication
        val atStart = WorkManager.getInstance(app).getWorkInfosForUniqueWork("StorageCleanup").get().single()
        assertEquals(TimeUnit.DAYS.toMillis(1), atStart.periodicityInfo!!.repeatIntervalMillis)
        app.workManagerDelegate.startStorageCleanupSchedule()
        assertEquals(atStart.id, WorkManager.getInstance(app).getWorkInfosForUniqueWork("StorageCleanup").get().single().id)

        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
        app.workManagerDelegate.startStorageCleanupSchedule()
        // The start's WorkManager may still be running its clean-up on its own threads, deleting the
        // uploads folder: the upload is written again until it stands.
        val upload = File(app.filesDir, "uploads/u1.jpg")
        for (attempt in 1..100) if (!upload.exists()) runCatching { upload.parentFile!!.mkdirs(); upload.writeText("x") } else break
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("StorageCleanup").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        driver.settle()

        assertFalse(upload.exists())
    }
}
