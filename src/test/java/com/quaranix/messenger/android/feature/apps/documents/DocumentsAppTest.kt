package com.quaranix.messenger.android.feature.apps.documents

import android.app.DownloadManager
import android.widget.EditText
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    /**
     * A file's link is shared from its folder's list; in its details a like reaches the server, a
     * comment is listed, a tap on the file hands it to the download manager. The folder's list,
     * once loaded, asks the server no more.
     */
    @Test
    fun aFileIsLikedCommentedAndDownloadedFromItsDetails() {
        driver.tap(driver.menuEntry("Communities").window.decorView, "Running Club")
        val community = driver.next().window.decorView
        driver.tap(community, "Route maps")
        val requests = driver.server.requestCount
        driver.settle()
        assertEquals(requests, driver.server.requestCount)

        // a file's more button shares its link
        generateSequence<android.view.View>(driver.shown(community).filterIsInstance<android.widget.TextView>().last { it.text == "Canal loop.txt" }) { it.parent as? android.view.View }
            .first { it.parent is androidx.recyclerview.widget.RecyclerView }.findViewById<android.view.View>(R.id.moreButton).performClick()
        val shared = shadowOf(driver.app).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("https://intranet.test/files/d4000000-0000-4000-8000-000000000001/f0000000-0000-4000-8000-000000000005/Canal+loop.txt",
            shared.getStringExtra(android.content.Intent.EXTRA_TEXT))

        driver.tap(community, "Canal loop.txt")
        val details = driver.next()
        details.findViewById<android.view.View>(R.id.likeCount).performClick()
        driver.settle()
        val likes = driver.callAs("ben", "Forklift-77", "GET", "file/f0000000-0000-4000-8000-000000000005/likes")
        assertTrue(likes.second, likes.second.contains("Anna Berger"))

        details.findViewById<EditText>(R.id.messageInputView).setText("Walked it at lunch")
        details.findViewById<android.view.View>(R.id.sendButton).performClick()
        driver.settle()
        assertTrue(driver.shows(details.window.decorView, "Walked it at lunch"))

        driver.tap(details.window.decorView, "Canal loop.txt")
        val downloads = shadowOf(driver.app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val download = shadowOf(downloads.getRequest(0)).uri.toString()
        assertTrue(download, download.contains("f0000000-0000-4000-8000-000000000005"))
    }
}
