package app.contact.list

import androidx.appcompat.widget.SearchView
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
class ContactsTest {
    @get:Rule
    val driver = AppDriver()

    /** The colleagues tab lists the synced directory; its search keeps the colleagues whose name matches. */
    @Test
    fun theColleaguesTabListsTheDirectoryAndItsSearchFindsByName() {
        val home = driver.home()
        val root = home.window.decorView
        driver.tap(root, "Colleagues")
        assertTrue(driver.shows(root, "Ben Kramer"))
        assertTrue(driver.shows(root, "Clara Novak"))

        home.findViewById<View>(R.id.contactsSearch).performClick()
        driver.settle()
        driver.shown(root).filterIsInstance<SearchView>().single().setQuery("nov", false)
        driver.settle()

        assertTrue(driver.shows(root, "Clara Novak"))
        assertTrue(driver.shows(root, "Emil Novak"))
        assertFalse(driver.shows(root, "Ben Kramer"))
    }
}
