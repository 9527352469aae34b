package app.homepage

import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LandingPageTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The launchpad's intranet link opens the landing page in the app with the server's widgets
     * under its hero teaser; an answer of its poll is sent and the server's count comes back.
     */
    @Test
    fun aLandingPageFromTheLaunchpadShowsItsWidgetsAndTakesAPollAnswer() {
        driver.composeTap(driver.home().window.decorView, "More links")
        driver.composeTap(driver.next().window.decorView, "Landing page: Home")
        val page = driver.next().window.decorView
        assertTrue(driver.shows(page, "Welcome to Northwind"))
        assertTrue(driver.shows(page, "The new canteen"))

        driver.shown(page).last { it.id == R.id.checkbox }.performClick()
        driver.settle()

        assertTrue(driver.shows(page, "1"))
    }
}
