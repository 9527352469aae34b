package com.quaranix.messenger.android.feature.apps

import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtherAppsTest {
    @get:Rule
    val driver = AppDriver()

    /** A link to a page's news app opens that app's feed on its own screen, among the page's apps. */
    @Test
    fun anAppsLinkOpensItsFeedAmongItsSendersApps() {
        driver.home()

        val screen = driver.openLink("https://intranet.test/pages/company-news/apps/blog/news")

        assertEquals(OtherAppsActivity::class.java, screen.javaClass)
        assertTrue(driver.shows(screen.window.decorView, "Handbook"))
        assertTrue(driver.shows(screen.window.decorView, "New canteen opens on Monday"))
    }
}
