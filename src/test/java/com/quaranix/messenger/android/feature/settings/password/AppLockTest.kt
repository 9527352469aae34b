package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.launcher.AppDriver
import java.security.Security
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @get:Rule
    val driver = AppDriver()

    @Before
    fun crypto() {
        Security.insertProviderAt(standin.crypto.AndroidCryptoProvider(), 1)
    }

    private fun pin(activity: Activity, digits: String) {
        activity.findViewById<TextView>(R.id.pinView).text = digits
        driver.settle()
    }

    /** The screens the app started since the last look, in order. */
    private fun started(): List<Intent> = generateSequence { shadowOf(driver.app).nextStartedActivity }.toList()

    /** Anna signs in and turns the lock on with 1234 in the settings; the security screen. */
    private fun lockOn(): Activity {
        driver.tap(driver.menuEntry("Settings").window.decorView, "Security")
        val security = driver.next()
        driver.tap(security.window.decorView, driver.app.getString(R.string.security_turn_passcode_on_button))
        pin(security, "1234")
        pin(security, "1234")
        assertTrue(started().none { it.getBooleanExtra("key_go_to_unlock", false) })
        return security
    }

    /** Ten minutes pass without interaction; the lock screen the app opened. */
    private fun idle(): Intent {
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        return started().last { it.getBooleanExtra("key_go_to_unlock", false) }
    }

    /**
     * With the lock on, ten minutes without interaction open the lock screen over the app; a
     * wrong passcode is refused, the right one closes it.
     */
    @Test
    fun afterTenIdleMinutesTheLockOpensAndOnlyThePasscodeClosesIt() {
        lockOn()
        val unlock = idle()

        assertEquals(SecurityActivity::class.java.name, unlock.component!!.className)
        val lock = Robolectric.buildActivity(SecurityActivity::class.java, unlock).setup().get()
        driver.settle()
        pin(lock, "4321")
        assertTrue(driver.shows(lock.window.decorView, driver.app.getString(R.string.security_wrong_passcode)))
        assertFalse(lock.isFinishing)
        pin(lock, "1234")
        assertTrue(lock.isFinishing)
    }

    /** At the app's start with the lock on and no open session, the passcode comes before home. */
    @Test
    fun atTheStartThePasscodeOpensHome() {
        lockOn()
        idle()
        val main = driver.app.packageManager.getLaunchIntentForPackage(driver.app.packageName)!!
        Robolectric.buildActivity(Class.forName(main.component!!.className) as Class<out Activity>, main).setup()
        driver.settle()

        val unlock = started().first { it.getBooleanExtra("key_initial_unlock", false) }
        val lock = Robolectric.buildActivity(SecurityActivity::class.java, unlock).setup().get()
        driver.settle()
        pin(lock, "1234")
        assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", started().last().component!!.className)
    }

    /**
     * Where the phone has biometrics, the security screen offers them once a passcode is set;
     * turned on, the lock screen opens with the biometric prompt, which lets the user in.
     */
    @Test
    fun withBiometricsOnTheBiometricPromptUnlocks() {
        Shadow.extract<ShadowBiometricManager>(driver.app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val security = lockOn()
        val switch = security.findViewById<android.widget.CompoundButton>(R.id.biometricSwitch)
        assertTrue(switch.isShown)
        switch.performClick()
        driver.settle()

        val lock = Robolectric.buildActivity(SecurityActivity::class.java, idle()).setup().get()
        driver.settle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        driver.settle()
        assertTrue(lock.isFinishing)
    }

    /** "Reset app" on the lock screen, once confirmed, signs the user out and drops the lock: the sign-in opens. */
    @Test
    fun resettingTheAppFromTheLockSignsOutToTheSignIn() {
        lockOn()
        val lock = Robolectric.buildActivity(SecurityActivity::class.java, idle()).setup().get()
        driver.settle()
        lock.findViewById<android.view.View>(R.id.secondaryButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        driver.settle()

        assertEquals("com.quaranix.messenger.android.feature.onboard.OnBoardingActivity", started().last().component!!.className)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(driver.app).getBoolean("logged_in", false))
    }

    /** The blocked screen names each biometric error, and its button leads back to the start. */
    @Test
    fun theBlockedScreenNamesEachErrorAndLeadsBackToTheStart() {
        driver.home()
        started()
        mapOf(
            1 to R.string.biometric_android_error_too_many_attempts,
            2 to R.string.biometric_android_error_try_again_later,
            3 to R.string.biometric_android_error_biometric_not_found,
            0 to R.string.biometric_android_mandatory_message,
        ).forEach { (code, message) ->
            val intent = Intent(driver.app, BiometricBlockedActivity::class.java).putExtra("biometric_error_code", code)
            val blocked = Robolectric.buildActivity(BiometricBlockedActivity::class.java, intent).setup().get()
            driver.settle()
            assertTrue("code $code", driver.shows(blocked.window.decorView, driver.app.getString(message)))
            blocked.findViewById<android.view.View>(R.id.actionButton).performClick()
            driver.settle()
            assertEquals("com.quaranix.messenger.android.feature.home.HomeActivity", started().last().component!!.className)
        }
    }
}
