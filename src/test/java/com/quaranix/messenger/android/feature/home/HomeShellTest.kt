package com.quaranix.messenger.android.feature.home

import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import app.home.HomeTab as TabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.test.platform.app.InstrumentationRegistry

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * Home shows the tenant's tabs with a badge on the chats tab (the user has unread chats); a tab
     * tap switches screens, and an intent that names a tab selects it.
     */
    @Test
    fun theTabsSwitchCountUnreadChatsAndFollowTheIntentsTab() {
        val home = driver.home()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertNotNull(bar.getBadge(TabType.CHANNELS.id))
        assertNull(bar.getBadge(TabType.HOME.id))

        bar.findViewById<android.view.View>(TabType.MORE.id).performClick()
        driver.settle()
        assertEquals(TabType.MORE.id, bar.selectedItemId)

        val intent = Intent(home, home.javaClass).putExtra("key_tab_to_select", TabType.CHANNELS.ordinal)
        val again = Robolectric.buildActivity(home.javaClass, intent).setup().get()
        driver.settle()
        assertEquals(TabType.CHANNELS.id, again.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
    }

    /**
     * A post by a colleague the user follows, made while home is open, marks the timeline tab once
     * home comes back to the front; opening the tab shows the post on top and clears the mark.
     */
    @Test
    fun aColleaguesNewPostMarksTheTimelineTabUntilItIsOpened() {
        val home = driver.home()
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertNull(bar.getBadge(TabType.TIMELINE.id))

        val ben = "a1000000-0000-4000-8000-000000000002"
        val post = """{"authorId":"$ben","recipientIds":["$ben"],"data":{"message":"Forklift training moves to Friday."}}"""
        assertEquals(201, driver.callAs("ben", "Forklift-77", "POST", "timeline-items", post).first)
        // home goes to the back and comes to the front again, as after another screen
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }
        driver.settle()
        assertNotNull(bar.getBadge(TabType.TIMELINE.id))

        bar.findViewById<android.view.View>(TabType.TIMELINE.id).performClick()
        driver.settle()
        assertNull(bar.getBadge(TabType.TIMELINE.id))
        assertTrue(driver.shows(home.window.decorView, "Forklift training moves to Friday."))
    }
}
