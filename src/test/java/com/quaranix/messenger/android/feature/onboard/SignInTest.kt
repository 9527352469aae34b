package com.quaranix.messenger.android.feature.onboard

import android.app.Activity
import android.app.Application
import android.content.RestrictionsManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the main looper and the app's network threads run for a while. */
    private fun settle() = repeat(40) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    private fun signIn(password: String): Activity {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        activity.findViewById<TextView>(R.id.domain).text = "intranet.test"
        activity.findViewById<View>(R.id.nextButton).performClick()
        settle()
        activity.findViewById<TextView>(R.id.usernameInput).text = "anna"
        activity.findViewById<TextView>(R.id.passwordInput).text = password
        activity.findViewById<View>(R.id.loginButton).performClick()
        settle()
        return activity
    }

    @Test
    fun theRightPasswordSignsInAndGoesOnToTheTerms() {
        signIn("Welcome2026!")

        assertEquals(AcceptTermsActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheCodesMessage() {
        signIn("not-her-password")

        assertNull(shadowOf(app).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.auth_login_unauthorized_error), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }
}
