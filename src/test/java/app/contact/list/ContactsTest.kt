package app.contact.list

import androidx.appcompat.widget.SearchView
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.sync.ContactsSyncer
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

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

    /**
     * On a core host, the colleagues who joined since the app's last start (its contact sync finds
     * them) are listed above the directory; one is swiped away, one opened, the rest cleared.
     */
    @Test
    fun newColleaguesAreListedDismissedOpenedAndCleared() {
        val home = driver.home("intranet.host-a.example")
        listOf("Felix Brandt", "Greta Lind", "Hanna Weiss").forEachIndexed { i, name ->
            driver.server.addUser("""{"id": "b100000$i", "displayName": "$name", "firstName": "${name.substringBefore(' ')}", "lastName": "${name.substringAfter(' ')}", "active": true, "status": "ACTIVE"}""")
        }
        // the next start's contact sync, as the start's sync manager makes it (after the stored marker)
        val component = (driver.app as CoyoApplication).generatedComponent() as AppComponent
        runBlocking { for (page in ContactsSyncer(AppComponent.createUserDirectoryRepository(component)).runSyncContacts(Job())) Unit }
        val root = home.window.decorView
        driver.tap(root, "Colleagues")
        assertTrue(driver.shows(root, "New colleagues (3)"))

        // a swipe reaches the row's swipe helper, which hands the swiped card to its callback
        val row = home.findViewById<RecyclerView>(R.id.contactsHomeNewColleaguesList)
        val swipe = (0 until row.itemDecorationCount).map { row.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        callback.onSwiped(row.getChildViewHolder((0 until row.childCount).map { row.getChildAt(it) }.single { driver.shows(it, "Felix") }), ItemTouchHelper.START)
        driver.settle()
        assertTrue(driver.shows(root, "New colleagues (2)"))

        driver.tap(row, "Greta")
        assertTrue(driver.shows(driver.next().window.decorView, "Greta Lind"))

        driver.tap(root, home.getString(R.string.contact_list_new_colleagues_clear))
        assertFalse(driver.shown(root).any { it.id == R.id.contactsHomeNewColleaguesContainer })
    }
}
