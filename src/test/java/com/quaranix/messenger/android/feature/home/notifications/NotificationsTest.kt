/*
 * Checks under Robolectric, through AppDriver, that notifications opened from the news tab's bell
 * start the screen they point at. The server is restarted with the personalized dashboard switched
 * off, then home is opened, the bell clicked and the notifications screen taken as the next
 * activity. Each notification is tapped, and its target is checked from the intent it started, by
 * class name and extras, without launching that screen.
 */
package com.quaranix.messenger.android.feature.home.notifications

import android.view.View
import app.chat.model.NewsEntity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.news.BlogArticlesActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The news tab's bell (a tenant without the personalized dashboard) opens the server's
     * notifications; a comment's opens the post it is on, a blog article's the article (loaded from
     * the server by its address).
     */
    @Test
    fun aNotificationOpensWhatItPointsAt() {
        // The regex keeps the captured key text through $1 and swaps only the availability value,
        // true, for false.
        driver.restartServer { it.replace(Regex("(\"name\": \"personalized_dashboard\",\\s*\"available\": )true"), "$1false") }
        driver.home().findViewById<View>(R.id.menuItemNotifications).performClick()
        driver.settle()
        val notifications = driver.next()

        driver.tap(notifications.window.decorView, "Finally! Can't wait.")

        // Robolectric's nextStartedActivity takes the intent off its queue, so each tap's intent
        // is read once.
        val opened = shadowOf(driver.app).nextStartedActivity
        assertEquals(TimelineDetailsActivity::class.java.name, opened?.component?.className)
        assertEquals("e1000000-0000-4000-8000-000000000001", opened?.getStringExtra("timelineItemId"))

        driver.tap(notifications.window.decorView, "December 19th, from 6 pm in the hall.")

        val article = shadowOf(driver.app).nextStartedActivity
        assertEquals(BlogArticlesActivity::class.java.name, article?.component?.className)
        // The article travels as a serialized NewsEntity extra, so only its id is compared.
        assertEquals("a7000000-0000-4000-8000-000000000003", (article?.getSerializableExtra("newsItem") as NewsEntity?)?.id)
    }
}
