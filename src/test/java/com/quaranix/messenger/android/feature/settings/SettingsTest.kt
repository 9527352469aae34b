/*
 * Drives the settings and about screens through the AppDriver rule: a menu entry opens an
 * activity, rows are tapped by their shown text, and each result is read from Robolectric's record
 * of started activities. Every nextStartedActivity call takes the oldest recorded start and
 * removes it, so the reads follow the order of the taps. Feedback is checked on the activity
 * itself, tracking on the MixpanelAPI instances, and the last test also checks that a row is
 * absent.
 */
package com.quaranix.messenger.android.feature.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val driver = AppDriver()

    /** The menu's Settings opens the settings, which are tracked; each row opens its screen. */
    @Test
    fun eachSettingsRowOpensItsScreen() {
        val settings = driver.menuEntry("Settings")

        // MixpanelAPI.instances is a map whose values are maps of instances; both levels are
        // flattened, so the check passes whichever instance recorded the event.
        val tracked = MixpanelAPI.instances.values.flatMap { it.values }.flatMap { it.trackedEvents() }
        assertTrue(tracked.any { it.name == "change_state" && it.properties.optString("stateName") == "Settings" })
        // Every tap goes to the same settings window, since Robolectric only records the started
        // screen and leaves the settings activity in place.
        listOf(
            "Security" to SecurityActivity::class.java,
            "Content language" to LanguageActivity::class.java,
            "Send feedback" to FeedbackActivity::class.java,
            "Licenses" to LicensesActivity::class.java,
        ).forEach { (row, screen) ->
            driver.tap(settings.window.decorView, row)
            // The row label is the failure message; the !! fails the test if the started intent
            // carries no explicit component.
            assertEquals(row, screen.name, shadowOf(driver.app).nextStartedActivity.component!!.className)
        }
    }

    /** Send feedback: empty feedback is refused; written feedback goes to an app of the user's choice. */
    @Test
    fun writtenFeedbackGoesToAnAppOfTheUsersChoice() {
        driver.tap(driver.menuEntry("Settings").window.decorView, "Send feedback")
        val feedback = driver.next()
        feedback.findViewById<View>(R.id.sendButton).performClick()
        // An empty send sets the refusal as the field's error, and the screen stays open.
        assertEquals(feedback.getString(R.string.settings_feedback_empty), feedback.findViewById<EditText>(R.id.feedbackText).error?.toString())
        assertFalse(feedback.isFinishing)

        feedback.findViewById<EditText>(R.id.feedbackText).setText("The chats load fast now.")
        feedback.findViewById<View>(R.id.sendButton).performClick()
        // Drains every recorded start and requires exactly one chooser; single throws on none and
        // on several.
        val chooser = generateSequence { shadowOf(driver.app).nextStartedActivity }.single { it.action == Intent.ACTION_CHOOSER }
        // The untyped getParcelableExtra is deprecated on newer API levels, hence the suppression;
        // the chooser carries the send intent as EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("The chats load fast now.", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Push notifications open Android's notification settings of the app, Legal information the tenant's page. */
    @Test
    fun pushNotificationsAndLegalInformationOpenTheirPages() {
        val settings = driver.menuEntry("Settings").window.decorView

        driver.tap(settings, "Push notifications")
        val push = shadowOf(driver.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, push.action)
        // The notification settings screen learns which app to show from the package extra.
        assertEquals(driver.app.packageName, push.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        driver.tap(settings, "Legal information")
        assertEquals("https://intranet.test/legal-information", shadowOf(driver.app).nextStartedActivity.dataString)
    }

    /** About: its rows open the terms (to read), the privacy policy and the legal page; the crash-report row follows the tenant (off in the seed). */
    @Test
    fun aboutsRowsOpenTheirPagesAndTheCrashReportRowFollowsTheTenant() {
        val about = driver.menuEntry("About Engage").window.decorView

        driver.tap(about, "Terms of use")
        // The extra defaults to false here, so a start without it fails.
        assertTrue(shadowOf(driver.app).nextStartedActivity.getBooleanExtra("show_only_terms", false))
        driver.tap(about, "Privacy policy")
        assertEquals("https://intranet.test/privacy-policy", shadowOf(driver.app).nextStartedActivity.dataString)
        driver.tap(about, "Legal information")
        assertEquals("https://intranet.test/legal-information", shadowOf(driver.app).nextStartedActivity.dataString)
        assertFalse(driver.shows(about, "Crash reports"))
    }
}
