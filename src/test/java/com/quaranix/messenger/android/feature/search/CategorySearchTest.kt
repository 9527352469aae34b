/*
 * Tests the community search, opened by the action icon of the Communities menu entry. The filter
 * button opens the category choice, a tapped category plus Apply narrows the listed communities,
 * and Remove lists them all again. The second test builds the search activity itself from the
 * started intent so that it can recreate it the way a rotation does.
 */
package com.quaranix.messenger.android.feature.search

import android.view.View
import app.search.SearchFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The communities list's search icon opens the community search; a picked category narrows
     * the communities to those in it, and removing the filter lists them all again.
     */
    @Test
    fun aPickedCategoryNarrowsTheCommunitiesAndRemovingItWidensThem() {
        val list = driver.menuEntry("Communities")
        list.findViewById<View>(R.id.actionIcon).performClick()
        driver.settle()
        val search = driver.next()
        val root = search.window.decorView
        assertTrue(driver.shows(root, "Book Club"))

        search.findViewById<View>(R.id.filterButton).performClick()
        driver.settle()
        driver.tap(root, "Sports")
        search.findViewById<View>(R.id.applyButton).performClick()
        driver.settle()
        assertTrue(driver.shows(root, "Running Club"))
        // Book Club is gone under the Sports filter while Running Club stays, so the filter must
        // narrow rather than merely reorder the list.
        assertFalse(driver.shows(root, "Book Club"))

        search.findViewById<View>(R.id.removeButton).performClick()
        driver.settle()
        // Remove must bring Book Club back, proving the list widens again without reopening the
        // screen.
        assertTrue(driver.shows(root, "Book Club"))
    }

    /** After a rotation the search keeps one results list, and a picked category still narrows it. */
    @Test
    fun aRotatedSearchKeepsOneResultsListAndItsFilter() {
        val list = driver.menuEntry("Communities")
        list.findViewById<View>(R.id.actionIcon).performClick()
        driver.settle()
        // The intent is taken from the application shadow and built into a controller. recreate()
        // then destroys and rebuilds the activity as a configuration change does.
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(driver.app).nextStartedActivity).setup()
        driver.settle()
        screen.recreate()
        driver.settle()
        val search = screen.get()
        // Exactly one SearchFragment must remain: a restored fragment plus a newly added one would
        // count 2.
        assertEquals(1, search.supportFragmentManager.fragments.count { it is SearchFragment })

        search.findViewById<View>(R.id.filterButton).performClick()
        driver.settle()
        driver.tap(search.window.decorView, "Sports")
        search.findViewById<View>(R.id.applyButton).performClick()
        driver.settle()
        assertTrue(driver.shows(search.window.decorView, "Running Club"))
        assertFalse(driver.shows(search.window.decorView, "Book Club"))
    }
}
