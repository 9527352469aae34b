/*
 * Drives the whole app through AppDriver and the chats its test server serves. The test opens the
 * chats tab, checks chat titles and last-message previews, then filters by search text and checks
 * both a match and an empty result.
 */
package app.channel

import androidx.appcompat.widget.SearchView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelListTest {
    @get:Rule
    val driver = AppDriver()

    /** The chats tab lists the server's chats with their last messages; a search by words narrows it, and one matching nothing says so. */
    @Test
    fun theChatsAreListedWithTheirLastMessagesAndSearched() {
        val home = driver.home()
        // The tab is found by its accessibility text, not by a view id.
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        val root = home.window.decorView

        assertTrue(driver.shows(root, "Winter party team"))
        // A group chat's preview puts the sender's name before the message.
        assertTrue(driver.shows(root, "Clara Novak: Catering confirmed for 120 people."))
        assertTrue(driver.shows(root, "Hi Anna, welcome message for the new starters - can you proof-read it?"))

        val search = home.findViewById<SearchView>(R.id.channelsFragmentSearch)
        // false only changes the query text without submitting it; settle() lets the list refilter
        // before the asserts.
        search.setQuery("party team", false)
        driver.settle()
        assertTrue(driver.shows(root, "Winter party team"))
        assertFalse(driver.shows(root, "Ben Kramer"))

        search.setQuery("zebra", false)
        driver.settle()
        // A query matching no chat shows the nothing-found state text.
        assertTrue(driver.shows(root, driver.app.getString(R.string.state_channel_list_nothing_found)))
    }
}
