package com.quaranix.messenger.android.feature.main

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The app's start in CoyoApplication: the launcher routes from the stored session, to the sign-in
 * without one and to the home screen with one.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule
    val driver = AppDriver()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun screenOpenedByTheStart(): String? {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun withoutASessionTheStartOpensTheSignIn() {
        assertEquals(OnBoardingActivity::class.java.name, screenOpenedByTheStart())
    }

    @Test
    fun withASessionTheStartOpensHome() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logged_in", true).commit()

        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", screenOpenedByTheStart())
    }

    /** With a session on a tenant, the start asks for the tenant's texts and opens home once they came. */
    @Test
    fun withASessionOnATenantTheStartOpensHomeOnceTheTenantsTextsCame() {
        driver.home()
        val serverState = StubServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(driver.server)
        // the server takes each request under its state's lock: held here, it answers nothing yet
        synchronized(serverState) {
            assertNull(screenOpenedByTheStart())
        }
        driver.settle()

        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", shadowOf(app).nextStartedActivity?.component?.className)
    }
}
