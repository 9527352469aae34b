package com.quaranix.messenger.android.feature.home.timeline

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

    /** Home opens on the user's own timeline, with the server's newest item on top. */
    @Test
    fun homeShowsTheUsersTimelineFromTheServer() {
        val home = driver.home()

        assertTrue(driver.shows(home.window.decorView, "The new scanners have arrived! Training starts in January."))
    }
}
