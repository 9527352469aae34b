/*
 * Drives the one-to-one chat with Ben Kramer through its options menu, opened each time from the
 * home screen's channels tab. Menu entries are clicked through the activity's shadow by the ids
 * that ChannelMenuItem.mapper gives for each entry, while the toolbar's Menu is read to see which
 * entries show. Each click is settled, and after a state change the options menu is invalidated
 * and settled again, so the shown entries reflect the new state.
 */
package com.quaranix.messenger.android.feature.channel

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.channel.ui.ChannelMenuItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatMenuTest {
    @get:Rule
    val driver = AppDriver()

    /** The chat's menu mutes the chat (then offers to unmute it), pins it, and opens its details with its members. */
    @Test
    fun theChatMenuMutesPinsAndOpensTheDetails() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Ben Kramer")
        val chat = driver.next()
        // Two handles on one menu: the shadow clicks entries as if chosen, the toolbar's Menu
        // reports their visibility.
        val menu = shadowOf(chat)
        val toolbar = chat.findViewById<Toolbar>(R.id.toolbar).menu

        // The assertion requires the mute click to be taken, not just attempted.
        assertTrue(menu.clickMenuItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.MUTE_CHANNEL)))
        driver.settle()
        // Rebuilds the menu so its entries are worked out again from the muted state; the toolbar
        // is read only after this settles.
        chat.invalidateOptionsMenu()
        driver.settle()
        // Mute and unmute swap places: after muting, the unmute entry shows and the mute entry is
        // hidden.
        assertTrue(toolbar.findItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.UNMUTE_CHANNEL)).isVisible)
        assertFalse(toolbar.findItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.MUTE_CHANNEL)).isVisible)

        menu.clickMenuItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.PIN_CHANNEL))
        driver.settle()
        chat.invalidateOptionsMenu()
        driver.settle()
        assertTrue(toolbar.findItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.UNPIN_CHANNEL)).isVisible)

        menu.clickMenuItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.CHANNEL_DETAILS))
        val details = driver.next()
        assertTrue(details is ChannelSingleDetailsActivity)
        assertTrue(driver.shows(details.window.decorView, "Ben Kramer"))
    }

    /** "Search in chat" opens a field over the messages: only those holding the typed text stay; closed, all are back. */
    @Test
    fun theChatMenuSearchesInTheChat() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Ben Kramer")
        val chat = driver.next()
        // One id both opens the search field here and, clicked again below, closes it.
        val search = ChannelMenuItem.mapper.idOf(ChannelMenuItem.SEARCH)

        assertTrue(shadowOf(chat).clickMenuItem(search))
        // The lower-case query still keeps the message spelled with Friday, while messages without
        // the text drop out.
        chat.findViewById<EditText>(R.id.channelSearchInput).setText("friday")
        driver.settle()
        assertTrue(driver.shows(chat.window.decorView, "Yes, they go out on Friday."))
        assertFalse(driver.shows(chat.window.decorView, "Great, thanks!"))

        shadowOf(chat).clickMenuItem(search)
        driver.settle()
        assertFalse(chat.findViewById<EditText>(R.id.channelSearchInput).isShown)
        assertTrue(driver.shows(chat.window.decorView, "Great, thanks!"))
    }
}
