package app.sync

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionCheckTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The server ends sign-ins after the tenant's session lifetime (3 s here); the periodic session
     * check, scheduled as the app schedules it, then signs out and home returns to sign-in.
     */
    @Test
    fun theSessionCheckSignsOutOnceTheServerEndedTheSession() {
        driver.restartServer { it.replace("\"sessionLifetimeSeconds\": 28800", "\"sessionLifetimeSeconds\": 3") }
        val app = ApplicationProvider.getApplicationContext<CoyoApplication>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
        driver.home()
        Thread.sleep(4000)

        app.workManagerDelegate.startSessionCheckSchedule()
        val check = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionCheck").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(check.id)
        driver.settle()

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("userId", ""))
    }
}
