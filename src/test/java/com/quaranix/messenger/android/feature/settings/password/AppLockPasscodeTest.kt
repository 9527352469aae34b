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
        Security.insertProviderAt(standin.crypto.AndroidCryptoProvider(), 1)
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
    }

    private fun settle() = repeat(10) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    private fun texts(activity: Activity): List<String> {
        fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        return all(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }
    }

    private fun setPasscode(first: String, repeat: String): Activity {
        val activity = Robolectric.buildActivity(SecurityActivity::class.java).setup().get()
        settle()
        activity.findViewById<View>(R.id.container).let { container ->
            fun all(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
            var view: View? = all(container).last { it is TextView && it.text.toString() == app.getString(R.string.security_turn_passcode_on_button) }
            while (view != null && !view.isClickable) view = view.parent as? View
            view!!.performClick()
        }
        settle()
        activity.findViewById<TextView>(R.id.pinView).text = first
        settle()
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

        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("key_encrypted_lock_password", ""))
        assertTrue(texts(activity).contains(app.getString(R.string.security_passcodes_do_not_match)))
    }
}
