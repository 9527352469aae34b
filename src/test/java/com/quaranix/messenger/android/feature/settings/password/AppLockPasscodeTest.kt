/*
 * Runs the security screen directly with Robolectric and sets the lock passcode the way a user
 * would: tap the turn-on button, write the digits into the pin view, then write them again. After
 * every input, settle lets background work post its results and the main looper run them; tap
 * finds a button by its label, and texts lists what is on screen. Outcomes are read from the
 * default shared preferences, where the encrypted passcode and the chosen complexity are kept, and
 * from the labels the screen shows.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.app.Application
import android.content.RestrictionsManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaranix.beats.engage.android.R
import java.security.Security
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Turning the app lock on with a 4-digit passcode on the security screen, as a user does it. */
@RunWith(RobolectricTestRunner::class)
class AppLockPasscodeTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() {
        // Put first in the JCA provider order, so algorithm lookups try this provider before any
        // other.
        Security.insertProviderAt(standin.crypto.AndroidCryptoProvider(), 1)
        // An empty restrictions bundle means the app reads no managed restrictions.
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
    }

    /**
     * Ten rounds of a short real sleep, for work on other threads, and 500 ms of looper time: 10 ×
     * 500 ms moves the main looper's clock 5 s per settle.
     */
    private fun settle() = repeat(10) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    private fun texts(activity: Activity): List<String> {
        // Depth-first, each group before its children; buttons are TextViews, so their labels are
        // listed too.
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
    }

    private fun setPasscode(first: String, repeat: String): Activity {
        val activity = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        settle()
        tap(activity, app.getString(R.string.security_turn_passcode_on_button))
        activity.findViewById<TextView>(R.id.pinView).text = first
        settle()
        // This second write is the repeat the screen compares with the first.
        activity.findViewById<TextView>(R.id.pinView).text = repeat
        settle()
        return activity
    }

    @Test
    fun aRepeatedPasscodeTurnsTheLockOn() {
        val activity = setPasscode("1234", "1234")

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("key_encrypted_lock_password", "")!!.isNotEmpty())
        assertTrue(texts(activity).contains(app.getString(R.string.security_turn_passcode_off_button)))
    }

    @Test
    fun aMismatchedRepeatIsRefused() {
        val activity = setPasscode("1234", "4321")

        // The default is returned whether the key was never written or holds an empty string;
        // either way no passcode is kept.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("key_encrypted_lock_password", ""))
        assertTrue(texts(activity).contains(app.getString(R.string.security_passcodes_do_not_match)))
    }

    /** Taps the last shown view with this text, in the open dialog if there is one. */
    private fun tap(activity: Activity, text: String) {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        // A dialog counts only while it shows; otherwise the activity's own window is searched.
        val root = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
        // last picks the final match in depth-first order, and throws when no visible view has the
        // text.
        var view: View? = all(root).last { it.isShown && it is TextView && it.text.toString() == text }
        // A label is often not clickable itself, so the walk climbs to the nearest clickable
        // ancestor.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /**
     * Changing the passcode asks for the current one first (a wrong one is refused), then takes a
     * new one of another kind (an alphanumeric password); turning the lock off asks for it too.
     */
    @Test
    fun theChangeAsksForTheCurrentPasscodeAndTurningOffToo() {
        val activity = setPasscode("1234", "1234")
        tap(activity, app.getString(R.string.security_change_passcode_button))
        activity.findViewById<TextView>(R.id.pinView).text = "1111"
        settle()
        assertTrue(texts(activity).contains(app.getString(R.string.security_wrong_passcode)))
        activity.findViewById<TextView>(R.id.pinView).text = "1234"
        settle()
        // Once the current passcode is accepted, the options switch the kind from digits to an
        // alphanumeric password.
        tap(activity, app.getString(R.string.security_passcode_options))
        tap(activity, app.getString(R.string.security_option_alphanumeric))
        // The first entry sets the new password and the second confirms it, each submitted with
        // continue.
        repeat(2) {
            activity.findViewById<TextView>(R.id.passwordInput).text = "Northwind-7"
            tap(activity, app.getString(R.string.shared_continue))
        }
        assertEquals("HIGH", PreferenceManager.getDefaultSharedPreferences(app).getString("key_users_password_complexity", ""))

        tap(activity, app.getString(R.string.security_turn_passcode_off_button))
        activity.findViewById<TextView>(R.id.passwordInput).text = "Northwind-7"
        tap(activity, app.getString(R.string.shared_continue))
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("key_encrypted_lock_password", ""))
        assertTrue(texts(activity).contains(app.getString(R.string.security_turn_passcode_on_button)))
    }
}
