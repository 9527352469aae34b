package com.quaranix.messenger.android.feature.onboard

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.RestrictionsManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * Sign-in as a user does it, on the onboarding screens against the replacement server: the tenant
 * domain, then user name and password.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit")
        // the app's Koin starter, a content provider, as Android starts it with the app
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("com.quaranix.messenger.android.KoinInitializer") as Class<ContentProvider>)
    }

    @After
    fun stopServer() {
        server.stop()
        stopKoin()
    }

    /** Lets the main looper and the app's network threads run for a while. */
    private fun settle() = repeat(40) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    private fun enterDomain(domain: String): Activity {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        activity.findViewById<TextView>(R.id.domain).text = domain
        activity.findViewById<View>(R.id.nextButton).performClick()
        settle()
        return activity
    }

    private fun signIn(password: String, user: String = "anna"): Activity {
        val activity = enterDomain("intranet.test")
        activity.findViewById<TextView>(R.id.usernameInput).text = user
        activity.findViewById<TextView>(R.id.passwordInput).text = password
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        return activity
    }

    /** Opens the screen the current one started, as Android would. */
    private fun next(): Activity {
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /** Taps the last shown view with this text (the top screen's, or the open dialog's). */
    private fun tap(root: View, text: String) {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        var view: View? = all(root).last { it.isShown && it is TextView && it.text.toString() == text }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    @Test
    fun theRightPasswordSignsInAndGoesOnToTheTerms() {
        signIn("Welcome2026!")

        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun acceptingTheTermsOpensHome() {
        signIn("Welcome2026!")
        next().findViewById<View>(R.id.buttonAccept).performClick()
        settle()

        assertEquals(HOME, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun signingOutFromTheMenuReturnsToSignIn() {
        signIn("Welcome2026!")
        next().findViewById<View>(R.id.buttonAccept).performClick()
        settle()
        val home = next()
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

        assertNull(activity.findViewById<View>(R.id.usernameInput))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.auth_domain_server_version_not_supported), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheCodesMessage() {
        signIn("not-her-password")

        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.auth_login_unauthorized_error), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    /** emil's password is temporary: the server flags him, and the app asks for a new one first. */
    @Test
    fun anEnforcedPasswordChangeComesFirstAndRefusesAWrongCurrentPassword() {
        val activity = signIn("Start-2026", user = "emil")
        fun change(current: String) {
            activity.findViewById<TextView>(R.id.currentPasswordInput).text = current
            activity.findViewById<TextView>(R.id.newPasswordInput).text = "Fresh-Start-7"
            activity.findViewById<TextView>(R.id.repeatPasswordInput).text = "Fresh-Start-7"
            activity.findViewById<View>(R.id.submitButton).performClick()
            settle()
        }

        change("not-his-password")
        assertEquals(app.getString(R.string.auth_change_password_incorrect_old_password_error), activity.findViewById<TextView>(R.id.errorText).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)

        change("Start-2026")
        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enforce_password_change", true))
    }

    /** A server that needs a newer app than this one answers with the update screen. */
    @Test
    fun aServerThatNeedsANewerAppOpensTheUpdateScreen() {
        server.stop()
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(File(System.getProperty("stub.seed")).readText().replace("\"ANDROID\": \"6.0.0\"", "\"ANDROID\": \"99.0.0\""))
        server = StubServer.start(443, File(System.getProperty("stub.keystore")), "changeit", seed)

        enterDomain("intranet.test")

        assertEquals(EnforceAppUpdateActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    private companion object {
        const val HOME = "com.quaranix.messenger.android.feature.home.HomeActivity"
    }
}
