/*
 * Checks password sign-in on Robolectric through the AppDriver rule: the domain step, user and
 * password, then the terms screen, home and sign-out. Each test reads its outcome in one of three
 * ways: the class name of the next activity the application started, the logged_in or
 * enforce_password_change flags in default shared preferences, or the message text of the latest
 * AlertDialog. The private one-line helpers only forward to the driver, so all steps share its
 * server and application.
 */
package com.quaranix.messenger.android.feature.onboard

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.launcher.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Sign-in as a user does it, on the onboarding screens against the replacement server: the tenant
 * domain, then user name and password.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val driver = AppDriver()
    private val app get() = driver.app

    private fun settle() = driver.settle()
    private fun enterDomain(domain: String) = driver.enterDomain(domain)
    /**
     * The user defaults to one fixture account when a test passes none.
     */
    private fun signIn(password: String, user: String = "anna") = driver.signIn(password, user)
    private fun next() = driver.next()
    private fun tap(root: View, text: String) = driver.tap(root, text)

    @Test
    fun theRightPasswordSignsInAndGoesOnToTheTerms() {
        signIn("Welcome2026!")

        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun acceptingTheTermsOpensHome() {
        signIn("Welcome2026!")
        // next() is taken as the terms screen the sign-in started. Accepting it must start home,
        // compared by name through HOME.
        next().findViewById<View>(R.id.buttonAccept).performClick()
        settle()

        assertEquals(HOME, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun decliningTheTermsSignsOutToSignIn() {
        signIn("Welcome2026!")
        next().findViewById<View>(R.id.buttonCancel).performClick()
        settle()

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // The flag is read with false as its default, so an absent key passes as well as a stored
        // false.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("logged_in", false))
    }

    @Test
    fun signingOutFromTheMenuReturnsToSignIn() {
        signIn("Welcome2026!")
        next().findViewById<View>(R.id.buttonAccept).performClick()
        settle()
        val home = next()
        // The menu tab and the sign-out button are found by their resource strings. The second
        // sign-out tap confirms in the latest dialog, which carries the same label.
        tap(home.window.decorView, app.getString(R.string.tab_menu_title))
        tap(home.window.decorView, app.getString(R.string.menu_sign_out_button))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.menu_sign_out_button))

        assertEquals(OnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("logged_in", false))
    }

    /** A host that answers no version call is refused as a server whose version isn't supported. */
    @Test
    fun anUnknownDomainIsRefusedWithTheCodesErrorAndNoSignIn() {
        val activity = enterDomain("nowhere.test")

        // An unknown host never gets the user name field, so findViewById returns null. The
        // dialog's android.R.id.message must hold the version-not-supported string.
        assertNull(activity.findViewById<View>(R.id.usernameInput))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.auth_domain_server_version_not_supported), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheCodesMessage() {
        signIn("not-her-password")

        // A refused password starts no activity, and the refusal shows up only in the dialog.
        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.auth_login_unauthorized_error), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    /** emil's password is temporary: the server flags him, and the app asks for a new one first. */
    @Test
    fun anEnforcedPasswordChangeComesFirstAndRefusesAWrongCurrentPassword() {
        val activity = signIn("Start-2026", user = "emil")
        // change fills all three fields and submits. The new password is repeated identically, so
        // only the current one can be wrong.
        fun change(current: String) {
            activity.findViewById<TextView>(R.id.currentPasswordInput).text = current
            activity.findViewById<TextView>(R.id.newPasswordInput).text = "Fresh-Start-7"
            activity.findViewById<TextView>(R.id.repeatPasswordInput).text = "Fresh-Start-7"
            activity.findViewById<View>(R.id.submitButton).performClick()
            settle()
        }

        change("not-his-password")
        // A wrong current password keeps the user on this screen, with the incorrect-old-password
        // text in errorText.
        assertEquals(app.getString(R.string.auth_change_password_incorrect_old_password_error), activity.findViewById<TextView>(R.id.errorText).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)

        change("Start-2026")
        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // The flag is read with true as its default, so it passes only if the key was written as
        // false.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enforce_password_change", true))
    }

    /** A server that needs a newer app than this one answers with the update screen. */
    @Test
    fun aServerThatNeedsANewerAppOpensTheUpdateScreen() {
        // restartServer rewrites the server's data text. Raising the ANDROID minimum to 99.0.0
        // must make the domain step open the update screen.
        driver.restartServer { it.replace("\"ANDROID\": \"6.0.0\"", "\"ANDROID\": \"99.0.0\"") }

        enterDomain("intranet.test")

        val update = shadowOf(app).nextStartedActivity
        assertEquals(EnforceAppUpdateActivity::class.java.name, update?.component?.className)
        // a new task in place of the old one, so back does not lead past the update screen
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking the flags with both bits and comparing with both requires each bit to be set
        // while ignoring extra flags. For example, NEW_TASK | CLEAR_TASK | CLEAR_TOP masked with
        // newTask still equals newTask.
        assertEquals(newTask, update!!.flags and newTask)
    }

    private companion object {
        /**
         * Compared with the started component's className as a plain string.
         */
        const val HOME = "com.quaranix.messenger.android.feature.home.HomeActivity"
    }
}
