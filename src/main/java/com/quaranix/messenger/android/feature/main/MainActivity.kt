/*
 * Chooses the launch path on each resume and reports root indicators on each start. onResume saves
 * the incoming deep link and restores or defaults the server domain. It then either loads
 * translations in the lifecycle scope or, when no domain is set, sends a user whose login is
 * complete to terms acceptance and hands anyone else to the launch router. onStart runs a set of
 * root checks and, if any of them hits, sends the result of every check to the analytics tracker.
 */
package com.quaranix.messenger.android.feature.main

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.scottyab.rootbeer.RootBeerNative
import app.crash.CrashProxy
import app.data.TranslationsRepository
import app.inject.InjectableActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import app.di.PayloadHandlerFactory
import com.scottyab.rootbeer.RootBeer as RootChecker
import app.io.events.MainLaunchRouter
import app.io.events.MainStartupAction
import app.io.events.TranslationsLoader
import firebase.FirebaseUtils

class MainActivity : InjectableActivity(0, 27) {

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var firebaseUtils: FirebaseUtils

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var crashProxy: CrashProxy

    @Inject
    lateinit var payloadHandlerFactory: PayloadHandlerFactory

    /**
     * Built on first use, so the router is only created on the branch that routes; the action's
     * result is cast to MainLaunchRouter.
     */
    private val lazyRouter = lazy {
        MainStartupAction(this, 0).invoke() as MainLaunchRouter
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onResume() {
        super.onResume()

        // An intent without data is saved as the text "null", not as an empty value.
        val deepLinkData = intent.data?.toString() ?: "null"
        sharedPrefsStorage.savedDeepLink = deepLinkData
        // An empty domain is first refilled from the previous domain, and only if that is also
        // empty from the built-in instance URL resource.
        if (sharedPrefs.domain.isEmpty() && sharedPrefs.previousDomainValue.isNotEmpty()) {
            sharedPrefs.domain = sharedPrefs.previousDomainValue
        }
        if (sharedPrefs.domain.isEmpty()) {
            sharedPrefs.domain = getString(R.string.coyo_instance_url)
        }

        Logger.d("Domain: ${sharedPrefs.domain}")

        // After the two fallbacks the domain can only be empty if the resource string is empty, so
        // the else branch runs only in that case.
        if (sharedPrefs.domain.isNotEmpty()) {
            lifecycleScope.launch {
                TranslationsLoader(this@MainActivity).load()
            }
        } else {
            if (sharedPrefsStorage.isLoginComplete()) {
                navigator.startIntent(Intent(navigator.activity, AcceptTermsActivity::class.java))
            } else {
                lazyRouter.value.route()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val rootChecker = RootChecker(this)
        // The conditions short-circuit, so this only shows that some check hit; the map below runs
        // each check again to report all of them.
        if (rootChecker.detectRootManagementApps()
            || rootChecker.detectPotentiallyDangerousApps()
            || rootChecker.checkForBinary("su")
            || rootChecker.checkForDangerousProps()
            || rootChecker.checkForRWPaths()
            || (Build.TAGS?.contains("test-keys") == true)
            || rootChecker.checkSuExists()
            || rootChecker.checkForRootNative()
            || rootChecker.checkForBinary("magisk")
        ) {
            // Every value is a string. A null Build.TAGS gives "false" for TestKeys, because
            // String?.toBoolean() treats null as false.
            val isRooted = mapOf(
                "isRooted" to "true",
                "Root Management Apps" to rootChecker.detectRootManagementApps().toString(),
                "Potentially Dangerous Apps" to rootChecker.detectPotentiallyDangerousApps().toString(),
                // A loaded native library that cannot be called also counts as cloaking
                "Root Cloaking Apps" to (rootChecker.detectRootCloakingApps()
                    || (RootBeerNative().wasNativeLibraryLoaded() && try {
                        RootBeerNative().setLogDebugMessages(true)
                        false
                    } catch (e: UnsatisfiedLinkError) {
                        true
                    })).toString(),
                "TestKeys" to Build.TAGS?.contains("test-keys")?.toString().toBoolean().toString(),
                "BusyBoxBinary" to rootChecker.checkForBinary("busybox").toString(),
                "SU Binary" to rootChecker.checkForBinary("su").toString(),
                "2nd SU Binary check" to rootChecker.checkSuExists().toString(),
                "For RW Paths" to rootChecker.checkForRWPaths().toString(),
                "Dangerous Props" to rootChecker.checkForDangerousProps().toString(),
                "Root via native check" to rootChecker.checkForRootNative().toString(),
                "Magisk specific checks" to rootChecker.checkForBinary("magisk").toString()
            )
            // Sent on every start that finds a root indicator; starts with no hit send nothing.
            mixpanelManager.trackRootedDevice(isRooted)
        }
    }
}
