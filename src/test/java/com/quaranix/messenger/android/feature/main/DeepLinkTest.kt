package com.quaranix.messenger.android.feature.main

import android.content.Intent
import android.net.Uri
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val driver = AppDriver()

    /** A link to a page of the intranet opens the page's screen once the server let the user see it. */
    @Test
    fun aPageLinkOpensThePageOnceTheServerAllowsIt() {
        driver.home()

        follow("https://intranet.test/pages/company-news")

        val page = driver.next()
        assertTrue(driver.shows(page.window.decorView, "Company News"))
    }

    /** A link to a page the user may not see opens nothing and says so. */
    @Test
    fun aPageTheUserMayNotSeeOpensNothingAndSaysSo() {
        driver.home()

        follow("https://intranet.test/pages/management-board")

        val opened = generateSequence { shadowOf(driver.app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertEquals(emptyList<String>(), opened)
        assertEquals("You don't have permission to see this content.", ShadowToast.getTextOfLatestToast())
    }

    /** A link to a post whose query string holds a slash still opens that post. */
    @Test
    fun aPostLinkWithAQueryOpensThePost() {
        driver.home()

        val details = driver.openLink("https://intranet.test/timeline/item/e1000000-0000-4000-8000-000000000001?from=/pages/company-news")

        assertTrue(driver.shows(details.window.decorView, "The new scanners have arrived! Training starts in January."))
    }

    /** Opens [url] as Android does: the launcher takes the link, and home, which it opens, follows it. */
    private fun follow(url: String) {
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup()
        driver.settle()
        driver.next()
    }
}
