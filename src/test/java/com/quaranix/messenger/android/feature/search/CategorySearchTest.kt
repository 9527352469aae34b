package com.quaranix.messenger.android.feature.search

import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertFalse(driver.shows(root, "Book Club"))

        search.findViewById<View>(R.id.removeButton).performClick()
        driver.settle()
        assertTrue(driver.shows(root, "Book Club"))
    }
}
