package com.quaranix.messenger.android.feature.channel

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatMessageTest {
    @get:Rule
    val driver = AppDriver()

    /** Types [text] into [chat]'s box and sends it. */
    private fun send(chat: Activity, text: String) {
        chat.findViewById<EditText>(R.id.chatInput).setText(text)
        driver.settle()
        chat.findViewById<View>(R.id.sendButton).performClick()
        driver.settle()
    }

    /** A long press on an own message offers to delete it; once confirmed, the chat shows it deleted. */
    @Test
    fun anOwnMessageIsDeletedFromItsActions() {
        val chat = driver.openChat("Winter party team")
        var message: View = driver.shown(chat.window.decorView).last { it is TextView && it.text.toString() == "Perfect. I'll ask the band about the set list." }
        while (!message.isLongClickable) message = message.parent as View
        message.performLongClick()
        val actions = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
        actions.performItemClick(null, 1, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()

        assertTrue(driver.shows(chat.window.decorView, driver.app.getString(R.string.messaging_outgoing_deleted_message)))
    }

    /** A sent message is the chat's last one: back in the list, the chat's row shows it. */
    @Test
    fun aSentMessageShowsInTheChatsRow() {
        val home = driver.home()
        val chat = driver.openChat("Ben Kramer", home)
        send(chat, "The scanner dates are in.")
        chat.finish()
        driver.settle()

        val you = driver.app.getString(R.string.shared_you) + driver.app.getString(R.string.colon_with_space)
        assertTrue(driver.shows(home.window.decorView, you + "The scanner dates are in."))
    }

    /** The empty box of a one-to-one chat names the partner in its hint, on opening and again once a message was sent. */
    @Test
    fun theEmptyBoxNamesThePartnerAfterASend() {
        val chat = driver.openChat("Ben Kramer")
        val input = chat.findViewById<EditText>(R.id.chatInput)
        val hint = chat.getString(R.string.shared_message_to_format, "Ben")
        assertEquals(hint, input.hint?.toString())
        send(chat, "Lunch at noon?")
        driver.waitFor("the box emptied") { true.takeIf { input.text.isEmpty() } }
        assertEquals(hint, input.hint?.toString())
    }

    /** A message the server refuses (twice) is sent again by itself, later each time, and arrives once. */
    @Test
    fun aRefusedMessageIsSentAgainUntilItArrives() {
        driver.restartServer { it.replaceFirst("\"tenant\": {", "\"tenant\": {\"refuseMessages\": 2, ") }
        val chat = driver.openChat("Winter party team")
        send(chat, "Speakers are in the van.")
        repeat(2) { driver.settle() }

        val (_, messages) = driver.callAs("anna", "Welcome2026!", "GET", "message-channels/c1000000-0000-4000-8000-000000000002/messages?size=200&sort=updatedId,ASC")
        assertEquals(1, Regex("Speakers are in the van\\.").findAll(messages).count())
    }
}
