package app.channel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import com.quaranix.messenger.android.launcher.LaunchApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelSelectionTest {
    @get:Rule
    val driver = AppDriver()

    /** The row of the chat [title] in [list]. */
    private fun row(list: RecyclerView, title: String): View {
        var view: View = driver.shown(list).last { it is TextView && it.text.toString() == title }
        while (view.parent !== list) view = view.parent as View
        return view
    }

    /** A finger on the row of [title]: pressed as the start command's `press` step does, else a tap. */
    private fun touch(list: RecyclerView, title: String, press: Boolean) {
        if (press) LaunchApp.press(row(list, title)) else LaunchApp.touch(row(list, title), 50L)
        driver.settle()
    }

    /**
     * A long press selects a chat and a tap adds another; Mute mutes both on the server and marks
     * them muted; selected again, they offer Unmute. (Pinning from the list is offered on the
     * vendor's core hosts only; the chat's own menu pins.)
     */
    @Test
    fun selectedChatsAreMuted() {
        val home = driver.home()
        val root = home.window.decorView
        driver.tap(root, driver.app.getString(R.string.a11y_tab_channels))
        val list = home.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)

        touch(list, "Ben Kramer", true)
        touch(list, "Winter party team", false)
        assertTrue(driver.shows(root, "2"))
        driver.tap(root, driver.app.getString(R.string.channel_action_mute))

        assertTrue(row(list, "Ben Kramer").findViewById<View>(R.id.mutedIcon).isShown)
        assertTrue(row(list, "Winter party team").findViewById<View>(R.id.mutedIcon).isShown)
        assertFalse(row(list, "David Osei").findViewById<View>(R.id.mutedIcon).isShown)

        touch(list, "Ben Kramer", true)
        assertTrue(driver.shows(root, driver.app.getString(R.string.channel_action_unmute)))
    }
}
