package com.quaranix.messenger.android.feature.apps

import android.content.Intent
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormAppTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A community's form app has no page of its own in the app: its tab says so and offers to
     * open the form in the browser.
     */
    @Test
    fun aFormAppsTabOffersTheBrowser() {
        driver.tap(driver.menuEntry("Communities").window.decorView, "Running Club")
        val community = driver.next().window.decorView
        driver.tap(community, "Sign-up form")

        assertTrue(driver.composeShows(community, "This app isn't available in the mobile app. Open it in your browser to use it."))
        while (shadowOf(driver.app).nextStartedActivity != null) Unit
        driver.composeTap(community, "Open in browser")
        val browser = shadowOf(driver.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://intranet.test/workspaces/running-club/apps/form/sign-up", browser.dataString)
    }
}
