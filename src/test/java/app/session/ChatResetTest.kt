/*
 * Drives the whole app to check that signing out clears the stored sync marker for a chat that was
 * opened earlier. The database is fetched from the app's own component, so the test reads the same
 * store the app writes.
 */
package app.session

import app.di.AppComponent
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatResetTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * A chat's messages, once synced, leave their sync marker; signing out wipes the session's
     * chat sync state, so the next sign-in syncs the chats from the start.
     */
    @Test
    fun signingOutWipesTheChatsSyncState() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Winter party team")
        driver.next()
        // Reaches the app's live database through its generated component rather than building a
        // second instance.
        val db = ((driver.app as CoyoApplication).generatedComponent() as AppComponent).coyoDatabaseProvider.get() as CoyoDatabase
        assertNotNull(db.messagesSyncMarkerDao().findByChannelId(CHAT))

        driver.tap(home.window.decorView, driver.app.getString(R.string.tab_menu_title))
        driver.tap(home.window.decorView, driver.app.getString(R.string.menu_sign_out_button))
        // The sign-out confirmation dialog's button has the same label as the menu entry, so the
        // latest dialog is targeted explicitly.
        driver.tap(ShadowDialog.getLatestDialog().window!!.decorView, driver.app.getString(R.string.menu_sign_out_button))

        assertNull(db.messagesSyncMarkerDao().findByChannelId(CHAT))
    }

    private companion object {
        /**
         * The id under which the opened chat's sync marker is expected.
         */
        const val CHAT = "c1000000-0000-4000-8000-000000000002"
    }
}
