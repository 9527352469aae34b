/*
 * Exercises the Winter party team group's details: leaving the group, renaming it and changing its
 * members. Steps are checked on screen and, for the rename and the members, also on the server,
 * whose answers are read through callAs as Anna at the group's path.
 */
package com.quaranix.messenger.android.feature.channel.details.group

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.channel.ui.ChannelMenuItem
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GroupDetailsTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Server path of the Winter party team group, read back to check what the screens saved.
     */
    private val group = "message-channels/c1000000-0000-4000-8000-000000000002"

    /** The group chat offers the chat's menu; Leave in the details it opens closes them and the chat. */
    @Test
    fun leavingTheGroupInItsDetailsClosesItsChat() {
        val chat = driver.openChat("Winter party team")
        // A visible mute entry confirms the chat's menu is in place before the details entry is
        // clicked.
        assertTrue(chat.findViewById<Toolbar>(R.id.toolbar).menu.findItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.MUTE_CHANNEL)).isVisible)
        assertTrue(shadowOf(chat).clickMenuItem(ChannelMenuItem.mapper.idOf(ChannelMenuItem.CHANNEL_DETAILS)))
        val details = driver.next()
        driver.tap(details.window.decorView, "Leave chat")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()
        assertTrue(details.isFinishing)

        // Hands the finished details' result to the chat, which must then finish too.
        driver.result(details, chat)
        assertTrue(chat.isFinishing)
    }

    /**
     * A tap on the group chat's name opens its details with its members; a blank name is refused,
     * a new one is saved and shown in the chat; the admin adds a member and drops another.
     */
    @Test
    fun theAdminRenamesTheGroupAndChangesItsMembers() {
        val chat = driver.openChat("Winter party team")
        driver.tap(chat.window.decorView, "Winter party team")
        val details = driver.next()
        assertTrue(details is ChannelGroupDetailsActivity)
        assertTrue(driver.shows(details.window.decorView, "Clara Novak"))
        assertTrue(driver.shows(details.window.decorView, "3 members"))

        val name = details.findViewById<EditText>(R.id.channelGroupDetailsActivityTextInput)
        // Two spaces count as blank: the save is refused, the details stay open, and the layout's
        // error gives the 1 to 255 range.
        name.setText("  ")
        details.findViewById<View>(R.id.detailScreenToolbarAction).performClick()
        driver.settle()
        assertFalse(details.isFinishing)
        assertEquals("A group name has 1 to 255 characters",
            details.findViewById<TextInputLayout>(R.id.channelGroupDetailsActivityTextInputLayout).error.toString())

        name.setText("Winter party crew")
        details.findViewById<View>(R.id.detailScreenToolbarAction).performClick()
        driver.settle()
        assertTrue(details.isFinishing)
        // callAs gives a pair whose second part is the response body; the new name must appear in
        // it.
        assertTrue(driver.callAs("anna", "Welcome2026!", "GET", group).second.contains("Winter party crew"))
        assertTrue(driver.shows(chat.window.decorView, "Winter party crew"))

        driver.tap(chat.window.decorView, "Winter party crew")
        val again = driver.next()
        assertTrue(shadowOf(again).clickMenuItem(R.id.groupDetailsMenuAddMember))
        val manage = driver.next()
        // Each tap toggles a member: from Anna, Ben and Clara, David is added and Clara dropped,
        // so the saved list is Anna, Ben and David.
        driver.tap(manage.window.decorView, "David Osei")
        driver.tap(manage.window.decorView, "Clara Novak")
        driver.tap(manage.window.decorView, "Save members")
        assertTrue(manage.isFinishing)
        // Reads each member's user displayName from the server's members array; sorting keeps the
        // check independent of the server's order.
        val answer = org.json.JSONObject(driver.callAs("anna", "Welcome2026!", "GET", group).second).getJSONArray("members")
        val members = (0 until answer.length()).map { answer.getJSONObject(it).getJSONObject("user").getString("displayName") }
        assertEquals(listOf("Anna Berger", "Ben Kramer", "David Osei"), members.sorted())
        // The reopened details reflect the saved members as well.
        assertTrue(driver.shows(again.window.decorView, "David Osei"))
        assertFalse(driver.shows(again.window.decorView, "Clara Novak"))
    }
}
