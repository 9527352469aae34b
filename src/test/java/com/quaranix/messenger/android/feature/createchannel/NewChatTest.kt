/*
 * Drives the new-chat flow end to end under Robolectric through the AppDriver rule. Each test
 * starts at home, switches to the channels tab and opens the create picker. It then reads each
 * following screen with driver.next(), in the order the taps open them. The one-to-one test picks
 * a colleague and expects the single chat. The group test first checks that Continue with nothing
 * picked keeps the member screen open. It then picks two colleagues, names the group, and expects
 * the group chat to show that name and its members.
 */
package com.quaranix.messenger.android.feature.createchannel

import android.view.View
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewChatTest {
    @get:Rule
    val driver = AppDriver()

    /** "New chat" lists the colleagues; picking Clara opens the one-to-one chat with her (made on the server). */
    @Test
    fun aChatWithAColleagueIsStarted() {
        val home = driver.home()
        // Both taps find their target by the text of a string resource, so renaming either
        // resource changes what the tap hits.
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, driver.app.getString(R.string.messaging_create_channel_title))
        val picker = driver.next()
        driver.tap(picker.window.decorView, "Clara Novak")
        val chat = driver.next()

        assertTrue(chat is SingleChannelActivity)
        assertTrue(driver.shows(chat.window.decorView, "Clara Novak"))
    }

    /** A group: the members are picked (none picked, Continue does nothing), named, and the new group chat opens with them. */
    @Test
    fun aGroupWithANameAndMembersIsCreated() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, driver.app.getString(R.string.messaging_create_channel_title))
        val picker = driver.next()
        driver.tap(picker.window.decorView, driver.app.getString(R.string.messaging_create_group_channel))
        val members = driver.next()
        driver.tap(members.window.decorView, driver.app.getString(R.string.shared_continue))
        // isFinishing still false shows that the empty selection did not advance to the naming
        // step.
        assertFalse(members.isFinishing)
        driver.tap(members.window.decorView, "Ben Kramer")
        driver.tap(members.window.decorView, "David Osei")
        driver.tap(members.window.decorView, driver.app.getString(R.string.shared_continue))
        val name = driver.next()
        name.findViewById<TextView>(R.id.nameInput).text = "Canteen crew"
        name.findViewById<View>(R.id.actionButton).performClick()
        // The button is clicked directly rather than through tap, so settle runs the pending work
        // before next() reads the chat screen.
        driver.settle()

        val chat = driver.next()
        assertTrue(chat is GroupChannelActivity)
        assertTrue(driver.shows(chat.window.decorView, "Canteen crew"))
        // Anna Berger, who was never picked, is expected first in the member line together with
        // the two colleagues who were picked.
        assertTrue(driver.shows(chat.window.decorView, "Anna Berger, Ben Kramer, David Osei"))
    }
}
