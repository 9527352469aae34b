/*
 * Simulates the server losing the session while the app is signed in, then runs the periodic
 * session check. The check must sign the user out and send the app back to onboarding. WorkManager
 * is replaced with a test instance before the schedule is started, so the work it enqueues can be
 * triggered by hand.
 */
package app.sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SessionCheckTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The server forgets the session (here: it starts again, with no sign-ins); the periodic
     * session check, scheduled as the app schedules it, then finds it ended, signs out, and home
     * returns to sign-in.
     */
    @Test
    fun theSessionCheckSignsOutOnceTheServerEndedTheSession() {
        val app = ApplicationProvider.getApplicationContext<CoyoApplication>()
        // Synchronous executors make the work run inside `setAllConstraintsMet`, before `settle`.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
        // the phone is online
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network is given internet capability, so the app sees the phone as online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        driver.home()
        // The identity transform restarts the server without changing its data, so the existing
        // session is no longer known.
        driver.restartServer { it }

        app.workManagerDelegate.startSessionCheckSchedule()
        // `single` asserts that the schedule created exactly one unique work named "SessionCheck".
        val check = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SessionCheck").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(check.id)
        driver.settle()

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // An empty `userId` in the default preferences shows the signed-in user was cleared.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("userId", ""))
    }
}
