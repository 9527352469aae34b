package com.quaranix.messenger.android.feature.communities

import app.di.AppComponent
import app.persistence.dao.PageAppDao2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommunitiesTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The menu's communities list shows the user's invitation in its tab; accepting it on the
     * community's screen makes the user a member, who may then leave.
     */
    @Test
    fun anInvitationIsAcceptedFromTheCommunitiesList() {
        val list = driver.menuEntry("Communities").window.decorView

        driver.tap(list, "INVITATIONS")
        driver.tap(list, "Project Aurora")
        val community = driver.next().window.decorView
        driver.tap(community, "Accept invitation")

        assertTrue(driver.shows(community, "3 members"))
        assertTrue(driver.shows(community, "Leave community"))
    }

    /** The only admin can't leave: the server's refusal shows the code's message, and the stored permissions stay. */
    @Test
    fun theOnlyAdminIsToldToNameAnotherAndKeepsThePermissions() {
        val list = driver.menuEntry("Communities").window.decorView
        val memory = ((driver.app as CoyoApplication).generatedComponent() as AppComponent).coyoMemoryDatabaseProvider.get() as CoyoMemoryDatabase
        memory.openHelper.writableDatabase.execSQL("INSERT INTO permissions VALUES (?, 1, 1, 1, 1, 1, 1, 1, 1)", arrayOf(RUNNING_CLUB))

        driver.tap(list, "Running Club")
        driver.tap(driver.next().window.decorView, "Leave community")

        assertEquals(driver.app.getString(R.string.community_leave_required_one_admin_error), ShadowToast.getTextOfLatestToast())
        assertTrue(PageAppDao2(memory).canComment(RUNNING_CLUB))
    }

    /** A community timeline whose one post its author deleted shows the empty text once loaded. */
    @Test
    fun anEmptiedCommunityTimelineShowsTheEmptyText() {
        driver.callAs("david", "Osei-dev-42", "DELETE", "timeline-items/e1000000-0000-4000-8000-000000000006")
        val list = driver.menuEntry("Communities").window.decorView

        driver.tap(list, "Running Club")

        assertTrue(driver.shows(driver.next().window.decorView, "Nothing has been posted here yet."))
    }

    private companion object {
        const val RUNNING_CLUB = "d4000000-0000-4000-8000-000000000001"
    }
}
