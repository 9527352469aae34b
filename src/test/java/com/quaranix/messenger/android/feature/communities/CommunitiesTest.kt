package com.quaranix.messenger.android.feature.communities

import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
