package com.quaranix.messenger.android.feature.home.kudos

import android.view.View
import app.home.HomeTab
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreateKudosTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The create bar's Kudos opens the kudos composer: without a colleague it can't be sent; with
     * Clara picked and "Appreciate" chosen it is sent and tops the timeline.
     */
    @Test
    fun aKudosNeedsARecipientAndIsPostedToTheTimeline() {
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        driver.tap(home.window.decorView, "Kudos")
        val composer = driver.next()
        val form = composer.window.decorView
        // the composer's own dependencies are injected with the base ones
        (composer as CreatePollOrKudosActivity).run { listOf(localeHelper, featureFlags, coilImageLoader, translationsRepository, analytics) }

        driver.composeType(form, "Say something nice", "Thanks for the speakers!")
        driver.composeTap(form, "Send")
        assertFalse(composer.isFinishing)

        driver.composeTap(form, "Clara Novak")
        driver.composeTap(form, "Appreciate")
        driver.composeTap(form, "Send")
        assertTrue(composer.isFinishing)

        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        assertTrue(driver.shows(home.window.decorView, "Anna Berger appreciates Clara Novak"))
    }

    /** A colleague past the directory's first page (20 users) is found by name. */
    @Test
    fun aColleaguePastTheFirstPageIsFoundByName() {
        val extra = (10..29).joinToString("") { """{"id": "a2000000-0000-4000-8000-0000000000$it", "slug": "aaron$it", "displayName": "Aaron $it", "active": true}, """ }
        driver.restartServer { it.replaceFirst("\"users\": [", "\"users\": [$extra") }
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        driver.tap(home.window.decorView, "Kudos")
        val form = driver.next().window.decorView

        driver.composeType(form, "Search colleagues", "Clara")
        assertTrue(driver.composeShows(form, "Clara Novak"))
    }
}
