package com.quaranix.messenger.android.io.firebase

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val driver = AppDriver()

    /** A chat push posts the app's notification; its tap goes through the launcher to the chat. */
    @Test
    fun aChatPushPostsANotificationThatOpensTheChat() {
        driver.home()
        val service = Robolectric.buildService(CoyoFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("test").setData(mapOf(
            "eventType" to "channel_update",
            "title" to "Winter party team",
            "body" to "Ben: Who brings the music?",
            "target" to """{"name":"message_channel","params":{"id":"c1000000-0000-4000-8000-000000000002"}}""",
        )).build())

        val notification = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ben: Who brings the music?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        notification.contentIntent.send()
        driver.settle()
        driver.next()

        val opened = generateSequence { shadowOf(driver.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(true, "com.quaranix.messenger.android.feature.channel.GroupChannelActivity" in opened)
    }
}
