package com.quaranix.messenger.android.feature.apps.documents

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentsAppTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A community's documents tab lists the app's folders and files; a folder opens on its own
     * screen with its files, and a file opens its details.
     */
    @Test
    fun aFolderOfACommunitysDocumentsOpensAndItsFileShowsItsDetails() {
        driver.tap(driver.menuEntry("Communities").window.decorView, "Running Club")
        val community = driver.next().window.decorView
        driver.tap(community, "Route maps")
        assertTrue(driver.shows(community, "Canal loop.txt"))

        driver.tap(community, "Longer routes")
        val folder = driver.next()
        assertTrue(driver.shows(folder.window.decorView, "Half marathon.txt"))
        driver.tap(folder.window.decorView, "Half marathon.txt")

        val details = org.robolectric.Shadows.shadowOf(driver.app).nextStartedActivity
        assertEquals(FileDetailsActivity::class.java.name, details?.component?.className)
    }
}
