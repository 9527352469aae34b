package app.dashboard

import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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

    /**
     * The lower sections (on a screen tall enough to show them all): a page of "My pages" and a
     * community of "My communities" open their screens.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    fun aPageAndACommunityFurtherDownOpenTheirScreens() {
        val home = driver.home().window.decorView

        driver.composeTap(home, "Company News")
        assertEquals("com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
        driver.composeTap(home, "Running Club")
        assertEquals("com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity", shadowOf(driver.app).nextStartedActivity?.component?.className)
    }
}
