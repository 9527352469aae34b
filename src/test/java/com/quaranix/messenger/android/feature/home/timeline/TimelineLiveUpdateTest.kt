package com.quaranix.messenger.android.feature.home.timeline

import android.view.View
import app.home.HomeTab as TabType
import com.quaranix.messenger.android.launcher.AppDriver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineLiveUpdateTest {
    @get:Rule
    val driver = AppDriver()

    /** While the timeline is open, a post of Ben (whom anna follows) comes over the web socket and shows; his edit shows; once he deletes it, it goes. */
    @Test
    fun aPostAnotherUserMakesAppearsChangesAndGoesOnceDeleted() {
        val home = driver.home()
        home.findViewById<View>(TabType.TIMELINE.id).performClick()
        driver.settle()

        val (status, post) = driver.callAs("ben", "Forklift-77", "POST", "timeline-items", """{"type":"post","data":{"message":"Forklift training moved to Friday."}}""")
        assertEquals(201, status)
        driver.settle()
        assertTrue(driver.shows(home.window.decorView, "Forklift training moved to Friday."))

        driver.callAs("ben", "Forklift-77", "PUT", "timeline-items/" + JSONObject(post).getString("id"), """{"type":"post","data":{"message":"Forklift training moved to Monday."}}""")
        driver.settle()
        assertTrue(driver.shows(home.window.decorView, "Forklift training moved to Monday."))

        driver.callAs("ben", "Forklift-77", "DELETE", "timeline-items/" + JSONObject(post).getString("id"))
        driver.settle()
        assertFalse(driver.shows(home.window.decorView, "Forklift training moved to Monday."))
    }

    /** While a post is open in detail, a comment that Ben writes on it comes over the web socket and shows. */
    @Test
    fun aCommentAnotherUserWritesAppearsOnTheOpenPost() {
        driver.home()
        val details = driver.openLink("https://intranet.test/timeline/item/e1000000-0000-4000-8000-000000000001")

        val (status, _) = driver.callAs("ben", "Forklift-77", "POST", "comments",
            """{"targetId":"e1000000-0000-4000-8000-000000000001","targetType":"timeline-item","message":"Training room B, 9 o'clock."}""")
        assertEquals(201, status)
        driver.settle()

        assertTrue(driver.shows(details.window.decorView, "Training room B, 9 o'clock."))
    }
}
