package com.quaranix.messenger.android.feature.feedbackreminder

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.launcher.AppDriver
import feedback.FeedbackReminderScheduler
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackReminderTest {
    @get:Rule
    val driver = AppDriver()

    private val app get() = driver.app as CoyoApplication
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The reminder's notifications (a chat's may come too, over the live socket). */
    private val reminders get() = notifications.filter { it.extras.getCharSequence("android.title").toString() == app.getString(R.string.feedback_notification_title) }

    @Before
    fun workManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.LEGACY_OVERRIDE_WITH_SYNCHRONOUS_EXECUTORS)
    }

    @After
    fun clock() = DateTimeUtils.setCurrentMillisSystem()

    /**
     * Anna signs in at the tenant that has the feedback reminder (the bare name "core" is
     * core.tenant.example), sets how often the reminder comes in the settings, and the app's start
     * schedules the reminder for this tenant.
     */
    private fun signInAndSetTheReminder(frequency: Int): Activity {
        val signIn = driver.enterDomain("core")
        signIn.findViewById<TextView>(R.id.usernameInput).text = "anna"
        signIn.findViewById<TextView>(R.id.passwordInput).text = "Welcome2026!"
        signIn.findViewById<View>(R.id.loginButton).performClick()
        driver.settle()
        driver.next().findViewById<View>(R.id.buttonAccept).performClick()
        driver.settle()
        val home = driver.next()
        driver.tap(home.window.decorView, "Menu")
        driver.tap(home.window.decorView, "Settings")
        val settings = driver.next()
        setTheReminder(settings, frequency)
        // the app's start (CoyoApplication.onCreate, which ran before this sign-in) schedules it;
        // its first run comes at once, here on a Sunday night, whatever the machine's clock says
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 20, 22, 0).millis)
        FeedbackReminderScheduler.schedule(app)
        return settings
    }

    /** Picks the reminder's frequency in the settings (0 never ... 4 always). */
    private fun setTheReminder(settings: Activity, frequency: Int) {
        driver.tap(settings.window.decorView, app.getString(R.string.feedback_cards_reminder))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(frequency)
        driver.settle()
    }

    /** Runs the scheduled reminder at [time]. */
    private fun runTheReminderAt(time: DateTime) {
        DateTimeUtils.setCurrentMillisFixed(time.millis)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("FeedbackReminderWorker").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
        driver.settle()
    }

    /**
     * On a working day within the hours, the reminder downloads the culture cards from the server
     * and posts its notification; the notification opens the cards, and close leads to the chats.
     */
    @Test
    fun theReminderPostsOnAWorkingDayAndOpensTheDownloadedCultureCards() {
        signInAndSetTheReminder(frequency = 4)

        runTheReminderAt(DateTime(2026, 12, 16, 10, 0)) // a Wednesday

        val notification = reminders.single()
        notification.contentIntent.send()
        val cards: Activity = driver.next()
        assertEquals(FeedbackCultureCardsActivity::class.java, cards.javaClass)
        assertEquals(12, cards.findViewById<RecyclerView>(R.id.cultureCards).adapter!!.itemCount)

        cards.findViewById<View>(R.id.closeButton).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", intent.component!!.className)
    }

    /** No reminder on a weekend, outside the hours, on a holiday, or with the frequency "Never". */
    @Test
    fun noReminderOutsideWorkingTimeOrWhenSetToNever() {
        val settings = signInAndSetTheReminder(frequency = 4)
        runTheReminderAt(DateTime(2026, 12, 19, 10, 0)) // a Saturday
        runTheReminderAt(DateTime(2026, 12, 16, 20, 0)) // a Wednesday evening
        runTheReminderAt(DateTime(2026, 12, 24, 10, 0)) // a Thursday, a holiday
        assertTrue(reminders.isEmpty())

        setTheReminder(settings, frequency = 0)
        runTheReminderAt(DateTime(2026, 12, 16, 10, 0))
        assertTrue(reminders.isEmpty())
    }
}
