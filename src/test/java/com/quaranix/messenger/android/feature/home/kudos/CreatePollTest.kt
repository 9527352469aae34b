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
class CreatePollTest {
    @get:Rule
    val driver = AppDriver()

    /**
     * The create bar's Poll opens the poll composer: one answer is refused (a poll takes two to
     * eight); with two answers and a third added, the poll is posted and tops the timeline, where
     * a tap on an answer votes for it and shows the count.
     */
    @Test
    fun aPollWithTooFewAnswersIsRefusedAndAFullOneIsPosted() {
        val home = driver.home()
        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        driver.tap(home.window.decorView, "Poll")
        val composer = driver.next()
        val form = composer.window.decorView

        driver.composeType(form, "Ask a question", "Lunch on Friday?")
        driver.composeType(form, "Option 1", "Pizza")
        driver.composeTap(form, "Create poll")
        assertFalse(composer.isFinishing)

        driver.composeType(form, "Option 2", "Sushi")
        driver.composeTap(form, "Add option")
        driver.composeType(form, "Option 3", "Salad")
        driver.composeTap(form, "Create poll")
        assertTrue(composer.isFinishing)

        home.findViewById<View>(HomeTab.TIMELINE.id).performClick()
        driver.settle()
        assertTrue(driver.shows(home.window.decorView, "Lunch on Friday?"))
        assertTrue(driver.composeShows(home.window.decorView, "Salad"))

        // a vote is counted, and a second tap takes it back
        assertFalse(driver.composeShows(home.window.decorView, "1"))
        driver.composeTap(home.window.decorView, "Sushi")
        assertTrue(driver.composeShows(home.window.decorView, "1"))
        driver.composeTap(home.window.decorView, "Sushi")
        assertFalse(driver.composeShows(home.window.decorView, "1"))
    }
}
