/*
 * Under Robolectric and the AppDriver rule, opens a page from the menu's page directory, follows
 * it, then unfollows it. The subscribe button is clicked directly, so each click is followed by
 * settle before the label is read again. The same label view, taken once, is checked to flip from
 * Follow to Following and back.
 */
package com.quaranix.messenger.android.feature.evtaria

import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class PagesTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The menu's page directory lists all pages in its second tab; a page the user doesn't follow
     * is followed from its screen, and unfollowed again.
     */
    @Test
    fun aPageFromTheDirectoryIsFollowedAndUnfollowed() {
        val directory = driver.menuEntry("Pages").window.decorView
        driver.tap(directory, "All pages")
        driver.tap(directory, "Canteen")
        val page = driver.next()
        val label = page.findViewById<TextView>(R.id.subscribeLabel)
        assertEquals("Follow", label.text.toString())
        assertTrue(page.findViewById<View>(R.id.subscribeButton).isShown)

        page.findViewById<View>(R.id.subscribeButton).performClick()
        driver.settle()
        assertEquals("Following", label.text.toString())

        page.findViewById<View>(R.id.subscribeButton).performClick()
        driver.settle()
        assertEquals("Follow", label.text.toString())
        // After both toggles the page's screen still shows the page's name, so unfollowing leaves
        // the user on that page.
        assertTrue(driver.shows(page.window.decorView, "Canteen"))
    }
}
