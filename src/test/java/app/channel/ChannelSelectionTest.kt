package app.channel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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

    /** A finger on the row of [title] for [millis], as the list's touch handling sees it. */
    private fun touch(list: RecyclerView, title: String, millis: Long) {
        val row = row(list, title)
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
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
        val longPress = ViewConfiguration.getLongPressTimeout() + 100L

        touch(list, "Ben Kramer", longPress)
        touch(list, "Winter party team", 50L)
        assertTrue(driver.shows(root, "2"))
        driver.tap(root, driver.app.getString(R.string.channel_action_mute))

        assertTrue(row(list, "Ben Kramer").findViewById<View>(R.id.mutedIcon).isShown)
        assertTrue(row(list, "Winter party team").findViewById<View>(R.id.mutedIcon).isShown)
        assertFalse(row(list, "David Osei").findViewById<View>(R.id.mutedIcon).isShown)

        touch(list, "Ben Kramer", longPress)
        assertTrue(driver.shows(root, driver.app.getString(R.string.channel_action_unmute)))
    }
}
