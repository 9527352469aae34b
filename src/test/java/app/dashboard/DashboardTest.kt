package app.dashboard

import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val driver = AppDriver()

    /** The dashboard lists the server's sections; an upcoming event opens its details. */
    @Test
    fun anUpcomingEventOnTheDashboardOpensItsDetails() {
        val home = driver.home()

        driver.composeTap(home.window.decorView, "Winter party")

        assertEquals("com.quaranix.messenger.android.feature.events.EventDetailsActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
    }
}
