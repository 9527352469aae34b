/*
 * Drives bookmarking through the app's UI: a timeline post's bookmark button toggles it, and the
 * More tab's "Saved items" screen lists what is bookmarked. The second test opens the saved items
 * twice, so the first screen must be finished and settled before `next` can return the second.
 */
package com.quaranix.messenger.android.feature.bookmark

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeTab
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedItemsTest {
    @get:Rule
    val driver = AppDriver()

    /** A post bookmarked on the timeline is listed under the menu's saved items by its text, and a tap opens it. */
    @Test
    fun aBookmarkedPostIsListedBySavedItemsAndOpensOnATap() {
        val scanners = "The new scanners have arrived! Training starts in January."
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows currently attached to the list are searched, and `first` throws if the post is
        // not among them.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { driver.shows(it, scanners) }
        row.findViewById<View>(R.id.bookmarkButton).performClick()
        driver.settle()

        home.findViewById<View>(HomeTab.MORE.id).performClick()
        driver.settle()
        driver.tap(home.window.decorView, "Saved items")
        val saved = driver.next()
        // Lets the saved items load before their contents are checked.
        driver.settle()
        assertTrue(driver.shows(saved.window.decorView, scanners))

        driver.tap(saved.window.decorView, scanners)
        assertEquals(TimelineDetailsActivity::class.java, driver.next().javaClass)
    }

    /** A bookmark taken back on the timeline after the saved items listed it is listed there no more. */
    @Test
    fun aPostUnbookmarkedOnTheTimelineLeavesSavedItems() {
        val scanners = "The new scanners have arrived! Training starts in January."
        val home = driver.home()
        // Each call taps the post's bookmark once, which flips its state, and then opens a new
        // saved-items screen.
        val toggle = {
            home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
            driver.settle()
            val list = home.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }.first { driver.shows(it, scanners) }
                .findViewById<View>(R.id.bookmarkButton).performClick()
            driver.settle()
            home.findViewById<View>(HomeTab.MORE.id).performClick()
            driver.settle()
            driver.tap(home.window.decorView, "Saved items")
            driver.next().also { driver.settle() }
        }
        // The first toggle bookmarks the post, so it is listed.
        val saved = toggle()
        assertTrue(driver.shows(saved.window.decorView, scanners))
        // Closes this screen, so the next `next` returns the screen the second toggle opens.
        saved.finish()
        driver.settle()

        // The second toggle removes the bookmark, and the new saved-items screen no longer lists
        // the post.
        assertFalse(driver.shows(toggle().window.decorView, scanners))
    }
}
