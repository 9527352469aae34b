package com.quaranix.messenger.android.feature.channel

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

    /** A long press on an own message offers to delete it; once confirmed, the chat shows it deleted. */
    @Test
    fun anOwnMessageIsDeletedFromItsActions() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Winter party team")
        val chat = driver.next()
        var message: View = driver.shown(chat.window.decorView).last { it is TextView && it.text.toString() == "Perfect. I'll ask the band about the set list." }
        while (!message.isLongClickable) message = message.parent as View
        message.performLongClick()
        val actions = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
        actions.performItemClick(null, 1, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()

        assertTrue(driver.shows(chat.window.decorView, driver.app.getString(R.string.messaging_outgoing_deleted_message)))
    }

    /** A message the server refuses (twice) is sent again by itself, later each time, and arrives once. */
    @Test
    fun aRefusedMessageIsSentAgainUntilItArrives() {
        driver.restartServer { it.replaceFirst("\"tenant\": {", "\"tenant\": {\"refuseMessages\": 2, ") }
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Winter party team")
        val chat = driver.next()
        chat.findViewById<EditText>(R.id.chatInput).setText("Speakers are in the van.")
        driver.settle()
        chat.findViewById<View>(R.id.sendButton).performClick()
        repeat(3) { driver.settle() }

        val (_, messages) = driver.callAs("anna", "Welcome2026!", "GET", "message-channels/c1000000-0000-4000-8000-000000000002/messages?size=200&sort=updatedId,ASC")
        assertEquals(1, Regex("Speakers are in the van\\.").findAll(messages).count())
    }
}
