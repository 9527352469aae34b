package com.quaranix.messenger.android.feature.home.timeline.shareitem

import android.view.View
import app.home.HomeTab
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareItemTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A post's share button opens the share screen with the post: without a recipient it can't be
     * shared; with a colleague and a page picked and a message, it is shared and the screen closes.
     */
    @Test
    fun aPostIsSharedToAColleagueAndAPageWithAMessage() {
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        driver.shown(home.window.decorView).first { it.id == R.id.shareItem }.performClick()
        driver.settle()
        val share = driver.next()
        val screen = share.window.decorView
        assertTrue(driver.composeShows(screen, "The new scanners have arrived! Training starts in January."))

        driver.composeTap(screen, "Share")
        assertFalse(share.isFinishing)

        driver.composeTap(screen, "Select recipients")
        driver.composeTap(screen, "Clara Novak")
        driver.composeTap(screen, "Canteen")
        driver.composeTap(screen, "Done")
        assertTrue(driver.composeShows(screen, "Clara Novak"))
        driver.composeType(screen, "Write a message", "Training dates for your team")
        driver.composeTap(screen, "Share")

        assertTrue(share.isFinishing)
        assertEquals("The item was shared", ShadowToast.getTextOfLatestToast())
    }

    /** A page past the first page of pages (20) is found by name as a share target. */
    @Test
    fun aPagePastTheFirstPageIsFoundByName() {
        val extra = (10..29).joinToString("") { """{"id": "c4000000-0000-4000-8000-0000000000$it", "slug": "board$it", "typeName": "page", "name": "Board $it", "displayName": "Board $it", "public": true}, """ }
        driver.restartServer { it.replaceFirst("\"pages\": [", "\"pages\": [$extra") }
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        driver.shown(home.window.decorView).first { it.id == R.id.shareItem }.performClick()
        driver.settle()
        val screen = driver.next().window.decorView
        driver.composeTap(screen, "Select recipients")

        driver.composeType(screen, "Search colleagues", "Canteen")
        assertTrue(driver.composeShows(screen, "Canteen"))
    }
}
