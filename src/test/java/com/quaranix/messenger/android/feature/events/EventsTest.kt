package com.quaranix.messenger.android.feature.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The menu's events list shows the invitations in their tab; an answer given on an event's
     * reply sheet is kept by the server and shown when the event opens again.
     */
    @Test
    fun anInvitationIsAnsweredFromTheEventsList() {
        val list = driver.menuEntry("Events").window.decorView

        driver.composeTap(list, "Invited")
        assertTrue(driver.composeShows(list, "Winter party"))
        assertFalse(driver.composeShows(list, "Scanner training"))

        driver.composeTap(list, "Winter party")
        val details = driver.next()
        driver.tap(details.window.decorView, "Reply")
        driver.composeTap(ShadowDialog.getLatestDialog().window!!.decorView, "Maybe")

        val again = Robolectric.buildActivity(EventDetailsActivity::class.java, details.intent).setup().get()
        driver.settle()
        assertEquals("Maybe", again.findViewById<TextView>(R.id.replyButton).text.toString())
    }

    /** An event the server doesn't know (a stale link) shows the error with its retry, and no reply. */
    @Test
    fun anUnknownEventShowsTheErrorInsteadOfItsDetails() {
        driver.home()
        val intent = Intent(driver.app, EventDetailsActivity::class.java).putExtra("eventIdOrSlug", "no-such-event")
        val details = Robolectric.buildActivity(EventDetailsActivity::class.java, intent).setup().get()
        driver.settle()

        assertTrue(details.findViewById<View>(R.id.eventErrorViewContainer).isShown)
        assertFalse(details.findViewById<View>(R.id.replyButton).isShown)
    }
}
