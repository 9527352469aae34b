/*
 * Checks that the scheduled usage worker uploads recorded analytics and keeps what it could not
 * send. WorkManager is replaced by its test version with synchronous executors, the device is
 * marked online, and the worker is run on demand through the test driver: first with the server
 * up, then again after the server is stopped.
 */
package com.quaranix.messenger.android.io.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.AppComponent
import app.repository.AnalyticsEventRepository
import app.repository.TimeTrackingRepository
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.launcher.AppDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackingWorkerTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Sign-in schedules the usage worker (the tenant's features allow analytics); it sends the
     * recorded usage session and community visit and they are gone; a visit recorded while the
     * server can't be reached stays for the next run.
     */
    @Test
    fun theScheduledWorkerSendsUsageAndVisitsAndThenClearsThem() = runBlocking {
        val app = driver.app as CoyoApplication
        // Synchronous executors run the work on the calling thread; the app's own configuration is
        // passed, so its worker setup applies.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Code that checks the active network sees it with internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        driver.home()
        val component = app.generatedComponent() as AppComponent
        val usage = component.provideru0.get() as TimeTrackingRepository
        val views = component.providerK1.get() as AnalyticsEventRepository
        // A session from 1,000 to 61,000 ms, 60 s long; the visit below spans 30 s.
        usage.recordSessionStart(1_000L)
        usage.recordSessionEnd(61_000L)
        views.trackCommunityVisit("running-club", 1_000L, 31_000L)

        // single requires exactly one enqueued unique work of this name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TimeTrackingWorker").get().single()
        val testDriver = WorkManagerTestInitHelper.getTestDriver(app)!!
        testDriver.setAllConstraintsMet(work.id)
        driver.settle()
        assertEquals(0, usage.getTrackingFromDb().size)
        assertEquals(0, views.analyticsDao.getUnsent().size)

        views.trackCommunityVisit("running-club", 40_000L, 50_000L)
        driver.server.stop()
        // Meeting the period delay starts the next run of the periodic work.
        testDriver.setPeriodDelayMet(work.id)
        driver.settle()
        assertEquals(1, views.analyticsDao.getUnsent().size)
        // The server is brought back through the identity lambda.
        driver.restartServer { it }
    }
}
