package com.quaranix.messenger.android.feature.channel

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatLiveUpdateTest {
    @get:Rule
    val driver = AppDriver()

    /** While the group chat is open, a message that Ben sends from his own session comes over the web socket and shows, in the chat and in the chat list. */
    @Test
    fun aMessageAnotherMemberSendsAppearsInTheOpenChat() {
        val home = driver.home()
        driver.tap(home.window.decorView, driver.app.getString(R.string.a11y_tab_channels))
        driver.tap(home.window.decorView, "Winter party team")
        val chat = driver.next()

        val (status, _) = driver.callAs("ben", "Forklift-77", "POST", "message-channels/c1000000-0000-4000-8000-000000000002/messages",
            """{"messageData":{"message":"The band plays until midnight."}}""")
        assertEquals(201, status)
        driver.settle()

        // the list keeps its place when a message comes in at its newest end: a swipe there shows it
        chat.findViewById<RecyclerView>(R.id.messageListMain).scrollToPosition(0)
        driver.settle()
        assertTrue(driver.shows(chat.window.decorView, "The band plays until midnight."))
        assertTrue(driver.shows(home.window.decorView, "Ben Kramer: The band plays until midnight."))
    }
}
