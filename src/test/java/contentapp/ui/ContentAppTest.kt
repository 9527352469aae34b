/*
 * Opens a community's content app through AppDriver, then takes the WebViewClient of the last
 * WebView on screen and feeds it four links directly, without loading a page. After each link it
 * checks that the client takes the load over (returns true) and what followed. For most links that
 * is the next activity start recorded by the Robolectric shadow of the application; for the
 * document it is a download request. Those starts are read from a queue one at a time, so the
 * links must be checked in this order.
 */
package contentapp.ui

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentAppTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A community's content app shows its rich text in a web view; its links open as the app
     * decides: a colleague's profile in the app, a mail address in a mail app, a document through
     * the download manager, any other page outside the app.
     */
    @Test
    fun theLinksOfAContentAppOpenWhereTheAppSendsThem() {
        driver.tap(driver.menuEntry("Communities").window.decorView, "Running Club")
        val community = driver.next().window.decorView
        driver.tap(community, "Club rules")
        val web = driver.shown(community).filterIsInstance<WebView>().last()
        val client = shadowOf(web).webViewClient
        val started = shadowOf(driver.app)
        // Empties the queue of activities started while navigating, so each later read sees only
        // what the link just before it started.
        while (started.nextStartedActivity != null) Unit

        assertTrue(client.shouldOverrideUrlLoading(web, "https://intranet.test/profile/a1000000-0000-4000-8000-000000000002/info"))
        assertEquals(ContactDetailsActivity::class.java.name, started.nextStartedActivity?.component?.className)

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:running@northwind.example"))
        // The started intent carries the mail intent inside its EXTRA_INTENT extra.
        val mail = started.nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SENDTO, mail?.action)
        assertEquals("running@northwind.example", mail?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.single())

        val document = "https://intranet.test/web/senders/d4000000-0000-4000-8000-000000000001/documents/f0000000-0000-4000-8000-000000000005"
        assertTrue(client.shouldOverrideUrlLoading(web, document))
        val downloads = shadowOf(driver.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Request ids are not known here, so every id from -1 up to the request count plus one is
        // tried and the ones with no request are dropped; with one request queued that tries -1,
        // 0, 1 and 2.
        val queued = (-1L..downloads.requestCount.toLong() + 1).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.toString() }
        assertTrue(document in queued)

        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/races"))
        assertEquals("https://www.example.org/races", started.nextStartedActivity?.data?.toString())
    }
}
