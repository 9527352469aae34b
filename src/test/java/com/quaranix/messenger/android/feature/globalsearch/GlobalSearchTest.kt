package com.quaranix.messenger.android.feature.globalsearch

import android.view.View
import androidx.appcompat.widget.SearchView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlobalSearchTest {
    @get:Rule
    val driver = AppDriver()

    /** Home's search opens global search; a submitted query shows the server's hits of every type. */
    @Test
    fun aSubmittedQueryShowsTheServersHitsOfEveryType() {
        val home = driver.home()
        home.findViewById<View>(R.id.menuItemSearch).performClick()
        driver.settle()
        val search = driver.next()
        val root = search.window.decorView
        search.findViewById<View>(R.id.editTextSearch).performClick()
        driver.settle()
        driver.shown(root).filterIsInstance<SearchView>().single().setQuery("winter", true)
        driver.settle()

        assertTrue(driver.shows(root, "Winter party"))
        assertTrue(driver.shows(root, "Winter party: save the date"))
    }
}
