/*
 * Checks that opening a one-to-one chat from the channels tab clears that chat's unread badge in
 * the list, which is read on the home screen behind the chat.
 */
package com.quaranix.messenger.android.feature.channel

import android.view.View
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatReadTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Finds the badge for the row titled [title]: starting from the last shown text with that
     * title, it climbs parents until one holds an unreadCount view.
     */
    private fun unreadBadge(root: View, title: String): View {
        var row: View = driver.shown(root).last { it is TextView && it.text.toString() == title }
        while (row.findViewById<View>(R.id.unreadCount) == null) row = row.parent as View
        return row.findViewById(R.id.unreadCount)
    }

    /** Opening a one-to-one chat shows its messages and reads it: the chat list's unread badge goes. */
    @Test
    fun anOpenedChatIsRead() {
        val home = driver.home()
        val root = home.window.decorView
        driver.tap(root, driver.app.getString(R.string.a11y_tab_channels))
        assertTrue(unreadBadge(root, "David Osei").isShown)

        driver.tap(root, "David Osei")
        val chat = driver.next()
        assertTrue(driver.shows(chat.window.decorView, "Hi Anna, welcome message for the new starters - can you proof-read it?"))
        driver.settle()

        // The same home root is read again; the settle above gives the read time to reach the
        // list.
        assertFalse(unreadBadge(root, "David Osei").isShown)
    }
}
