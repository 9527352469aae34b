/*
 * Feeds push messages straight into the messaging service and checks what they post and where
 * their taps lead. The service is built and created with Robolectric, and onMessageReceived gets a
 * RemoteMessage whose data map names the event type, title, body and target. Posted notifications
 * are read from the shadow NotificationManager; sending a notification's content PendingIntent
 * records an activity start, and the driver's next together with Robolectric's started-activity
 * queue then shows the screen it leads to.
 */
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
        // onMessageReceived is called directly; create runs the service's onCreate first.
        val service = Robolectric.buildService(CoyoFirebaseMessagingService::class.java).create().get()
        // The target is a JSON string held in one data value, naming a route and its id parameter.
        service.onMessageReceived(RemoteMessage.Builder("test").setData(mapOf(
            "eventType" to "channel_update",
            "title" to "Winter party team",
            "body" to "Ben: Who brings the music?",
            "target" to """{"name":"message_channel","params":{"id":"c1000000-0000-4000-8000-000000000002"}}""",
        )).build())

        // single fails unless exactly one notification was posted.
        val notification = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ben: Who brings the music?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        notification.contentIntent.send()
        driver.settle()
        driver.next()

        // The remaining recorded starts are drained into class names, so the chat is found
        // wherever it falls in the queue.
        val opened = generateSequence { shadowOf(driver.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(true, "com.quaranix.messenger.android.feature.channel.GroupChannelActivity" in opened)
    }

    /**
     * Each other push kind the launch router handles posts its notification, whose tap opens its
     * target (an article from its target or its affected object, an event); a kind it doesn't
     * handle opens home; a second push about the same target replaces the first.
     */
    @Test
    fun eachPushKindPostsANotificationThatOpensItsTarget() {
        driver.home()
        val service = Robolectric.buildService(CoyoFirebaseMessagingService::class.java).create().get()
        // One article route serves both as a target and, wrapped in a JSON array, as the affected
        // objects of the like.
        val article = """{"name":"blog_article","params":{"id":"a7000000-0000-4000-8000-000000000001","appId":"b7000000-0000-4000-8000-000000000001","senderId":"c3000000-0000-4000-8000-000000000001"}}"""
        fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage.Builder("test").setData(mapOf(*data)).build())
        push("eventType" to "news_update", "title" to "Company News", "body" to "New canteen", "target" to article)
        // Same type and target as the previous push but with a longer body; the later text is the
        // one expected to stay.
        push("eventType" to "news_update", "title" to "Company News", "body" to "New canteen opens on Monday", "target" to article)
        push("eventType" to "news_like", "title" to "Ben likes your article", "body" to "New canteen opens on Monday", "affectedObjects" to "[$article]")
        push("eventType" to "calendar_event_invite", "title" to "Winter party", "body" to "You are invited",
            "target" to """{"name":"event","params":{"id":"e5000000-0000-4000-8000-000000000001"}}""")
        // No target: this kind is expected to open home.
        push("eventType" to "timeline_item_created", "title" to "Ben posted", "body" to "Forklift training")

        val posted = shadowOf(driver.app.getSystemService(NotificationManager::class.java)).allNotifications
            .associateBy { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        // Five pushes, four titles: the map is keyed by title and four entries are expected.
        assertEquals(4, posted.size)
        assertEquals("New canteen opens on Monday", posted.getValue("Company News").extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opened = listOf("Company News", "Ben likes your article", "Winter party", "Ben posted").map { title ->
            while (shadowOf(driver.app).nextStartedActivity != null) Unit
            posted.getValue(title).contentIntent.send()
            driver.settle()
            driver.next()
            shadowOf(driver.app).nextStartedActivity
        }
        assertEquals(listOf("BlogArticlesActivity", "BlogArticlesActivity", "EventDetailsActivity", "HomeActivity"),
            opened.map { it.component!!.className.substringAfterLast('.') })
        // opened[1] comes from the like, whose article is taken from its affected objects and
        // handed on as a serialized NewsEntity.
        assertEquals("a7000000-0000-4000-8000-000000000001", (opened[1].getSerializableExtra("newsItem") as app.chat.model.NewsEntity).id)
        assertEquals("e5000000-0000-4000-8000-000000000001", opened[2].getStringExtra("eventIdOrSlug"))
    }
}
