/*
 * Base for the app's activities: supplies injected dependencies, creates the navigators on first
 * use, and ties a coroutine scope and an Rx container to the activity's lifetime, cancelling both
 * in onDestroy. Each onResume copies managed-configuration restrictions and resource defaults into
 * shared preferences and, when app lock is on, secures the window and may show the lock screen.
 * Between onStart and onStop it observes the session-timeout state and shows the lock screen when
 * the session lapses, while user touches reset the inactivity counter.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import app.prefs.SharedPrefsStorage

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.main.MainActivity

import app.di.ControllerFactory
import app.di.PresenterProviderFactory
import app.di.ServiceLocatorFactory

import app.analytics.AnalyticsTracker
import app.base2.AppNavigator
import app.base2.FeatureFlags
import app.base2.UrlNavigator
import app.helper.ActivityHelper
import androidx.lifecycle.Observer
import app.settings.ui.SessionTimeoutManager
import app.views.bind.ActivityLink

import io.reactivex.rxjava3.disposables.CompositeDisposable

import androidx.appcompat.app.AppCompatActivity

import java.lang.ref.WeakReference
import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base activity providing injected dependencies, lazily created navigators,
 * EMM restriction handling and app lock checks.
 */
abstract class BaseActivity(layoutId: Int) : AppCompatActivity(layoutId), CoroutineScope {

    /**
     * These lateinit fields throw if read before injection, so the lazy navigators below must not
     * be touched earlier.
     */
    @Inject lateinit var sharedPrefs: SharedPrefsStorage
    @Inject lateinit var navigatorFactory: PresenterProviderFactory
    @Inject lateinit var viewModelErrorConsumerFactory: ControllerFactory
    @Inject lateinit var urlNavigatorFactory: ServiceLocatorFactory
    @Inject lateinit var appLockTimeOutDelegate: SessionTimeoutManager
    @Inject lateinit var featureManager: FeatureFlags
    @Inject lateinit var mixpanelManager: AnalyticsTracker

    /**
     * True for every subclass except MainActivity; onResume uses it to keep the lock screen off
     * the main screen.
     */
    open val isNonMainActivity: Boolean
        get() = this !is MainActivity

    open val isSecondaryActivity: Boolean
        get() = this !is MainActivity

    /** Screens that open without a signed-in session (onboarding) return false: no lock screen then. */
    open fun requiresSession(): Boolean = true

    /**
     * Backs coroutineContext, so coroutines launched from the activity run on the main dispatcher
     * until onDestroy cancels them.
     */
    val mainScope = MainScope()
    /**
     * The URL navigator and error consumer below are built from this same navigator instance.
     */
    val navigator: AppNavigator by lazy { navigatorFactory.create(this) }
    val urlNavigator: UrlNavigator by lazy { urlNavigatorFactory.create(navigator, this) }
    val viewModelErrorConsumer by lazy { viewModelErrorConsumerFactory.create(navigator) }
    val activityRef by lazy { ActivityLink(this, WeakReference(this)) }

    val helper by lazy { ActivityHelper(this) }

    /**
     * Final so subclasses cannot detach their coroutines from mainScope's cancellation.
     */
    final override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    fun setLightStatusBar() {
        // OR keeps the other visibility flags and only adds dark status-bar icons, which suit the
        // white bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
    }

    fun clearLightStatusBar() {
        // AND with the inverted bit clears only the light-status-bar flag.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.statusBarColor = Color.TRANSPARENT
    }

    final override fun finish() {
        super.finish()
        intent?.getSerializableExtra("arg-base-activity-animation")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home/up button closes this activity instead of navigating up a parent
            // hierarchy.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The service may be null; then the whole block is skipped, app lock check included.
        val restrictionsManager = getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?
        restrictionsManager?.let { manager ->
            val restrictions = manager.applicationRestrictions
            // save EMM tenant URL
            sharedPrefs.tenantUrl = restrictions.getString("tenantUrl", "")
            // save EMM or res white-labeled preferred browser
            sharedPrefs.preferredBrowser = restrictions.getString("preferredBrowser", null) ?: resources.getString(R.string.preferred_browser)
            // save device white-labeled or restriction preference for app lock
            sharedPrefs.forcedAppLock = restrictions.getBoolean("enforceAppLock", false) || resources.getBoolean(R.bool.enforce_wl_app_lock)
            // save app lock password complexity restriction, defaulting to low
            sharedPrefs.passwordComplexity = restrictions.getString("passwordComplexity", "LOW")
            // save biometrics preference
            sharedPrefs.allowBiometrics = restrictions.getBoolean("biometricUnlockAllowed", true)
            // save white-labeled biometric preference
            sharedPrefs.forcedBiometricUnlock = resources.getBoolean(R.bool.wl_biometric_unlock_forced)
            // save white-labeled preference blocking chat file upload
            sharedPrefs.blockChatFileUpload = resources.getBoolean(R.bool.wl_chat_file_upload_blocked)
            // Read after the restriction values above have been stored.
            if (sharedPrefs.isAppLockEnabled) {
                // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                // A null session value counts as inactive; forced biometric unlock suppresses this
                // lock screen.
                if (appLockTimeOutDelegate.sessionActive.value != true && isNonMainActivity && requiresSession() && !sharedPrefs.isForcedBiometricUnlock) {
                    navigator.showAppLockScreen(false)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only on first creation.
        mixpanelManager.initMixPanel()
        // If a value is already set, LiveData delivers it once the activity is active, so an
        // already lapsed session locks immediately on start.
        appLockTimeOutDelegate.sessionActive.observe(this, Observer {
            if (!it && requiresSession()) {
                // AppLockAuthentication is required when session not active
                navigator.showAppLockScreen(false)
            }
        })
    }

    final override fun onStop() {
        super.onStop()
        // Without this, each onStart would add another observer, because lifecycle-bound observers
        // are removed only at destroy.
        appLockTimeOutDelegate.sessionActive.removeObservers(this)
    }

    final override fun onUserInteraction() {
        super.onUserInteraction()
        // Reset only while active, so interaction cannot revive an expired session.
        if (appLockTimeOutDelegate.sessionActive.value == true) {
            appLockTimeOutDelegate.inactivityCount = 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request 1704: the whole task is closed unless it returned RESULT_OK
        if (requestCode == 1704) {
            if (resultCode != Activity.RESULT_OK) {
                // Any result other than RESULT_OK finishes this activity and those below it in the
                // task; super is skipped for this code.
                finishAffinity()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        mainScope.cancel()
    }

    /**
     * Subclasses add subscriptions here; onDestroy disposes them, and anything added later is
     * disposed at once.
     */
    val disposables = CompositeDisposable()

    companion object {
        const val initialFlags = 0
    }
}
