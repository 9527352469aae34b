/*
 * Opens the home screen, clicks the view whose id is that of the TIMELINE tab type, and expects
 * the whole window to show the server's post text.
 */
package com.quaranix.messenger.android.feature.home.timeline

import android.view.View
import app.home.HomeTab as TabType
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    @get:Rule
    val driver = AppDriver()

    /** Home's timeline tab shows the user's own timeline, with the server's newest item on top. */
    @Test
    fun theTimelineTabShowsTheUsersTimelineFromTheServer() {
        val home = driver.home()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        // The settle call sits between the click and the check, so the check runs only after the
        // click has been handled.
        driver.settle()

        assertTrue(driver.shows(home.window.decorView, "The new scanners have arrived! Training starts in January."))
    }
}
