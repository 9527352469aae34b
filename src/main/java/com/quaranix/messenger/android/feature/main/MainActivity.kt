package com.quaranix.messenger.android.feature.main

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.scottyab.rootbeer.RootBeerNative
import crash.CrashProxy
import data.TranslationsRepository
import app.inject.InjectableActivity
import java.util.ArrayList
import java.util.Arrays
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs.SharedPrefsStorage
import app.di.PayloadHandlerFactory
import rootapps.RootAppLists
import security.RootChecker
import app.io.events.MainStartupAction
import utils.FirebaseUtils

class MainActivity : InjectableActivity(0) {

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    @Inject
    lateinit var deviceManager: FirebaseUtils

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var mixpanelManager2: CrashProxy

    @Inject
    lateinit var pushManager: PayloadHandlerFactory

    private val lazyRouter = lazy {
        MainStartupAction(this)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onResume() {
        super.onResume()

        // The intent's data is stored as text on every resume, so each resume overwrites the saved
        // deep link with the current intent's value.
        val deepLinkData = intent.data.toString()
        sharedPrefsStorage.savedDeepLink = deepLinkData
        // An empty domain is first restored from the previously stored value, and only then from
        // the built-in instance URL.
        if (sharedPrefs.domain.isEmpty() && sharedPrefs.previousDomainValue.isNotEmpty()) {
            sharedPrefs.domain = sharedPrefs.previousDomainValue
        }
        if (sharedPrefs.domain.isEmpty()) {
            sharedPrefs.domain = getString(R.string.coyo_instance_url)
        }

        Logger.d("Domain: %s", sharedPrefs.domain)

        // Translations load in lifecycleScope, so the request is tied to this activity's
        // lifecycle.
        if (sharedPrefs.domain.isNotEmpty()) {
            lifecycleScope.launch {
                translationsRepository.loadTranslations()
            }
        } else {
            if (sharedPrefsStorage.isLoginComplete()) {
                navigator.open(Intent(navigator.context, AcceptTermsActivity::class.java))
            } else {
                lazyRouter.value.route()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val rootChecker = RootChecker(this)
        // The checks are joined with ||, so evaluation stops at the first one that reports root.
        if (rootChecker.isAnyPackageInstalled(ArrayList(Arrays.asList(*RootAppLists.rootManagementApps)))
            || rootChecker.isAnyPackageInstalled(ArrayList(RootAppLists.dangerousApps.toCollection(ArrayList())))
            || RootChecker.checkForBinary("su")
            || RootChecker.checkForDangerousProps()
            || RootChecker.checkForRWPaths()
            || (Build.TAGS?.contains("test-keys") == true)
            || RootChecker.checkSuExists()
            || rootChecker.checkForRootNative()
            || RootChecker.checkForBinary("magisk")
        ) {
            // The report re-runs each check on its own so every signal is recorded, not just the
            // first that matched.
            val isRooted = mapOf(
                "isRooted" to "true",
                "Root Management Apps" to rootChecker.isAnyPackageInstalled(ArrayList(Arrays.asList(*RootAppLists.rootManagementApps))).toString(),
                "Potentially Dangerous Apps" to rootChecker.isAnyPackageInstalled(RootAppLists.dangerousApps.toCollection(ArrayList())).toString(),
                // A loaded native library that cannot be called also counts as cloaking
                "Root Cloaking Apps" to (rootChecker.isAnyPackageInstalled(ArrayList(Arrays.asList(*RootAppLists.rootCloakingApps)))
                    || (RootBeerNative().wasNativeLibraryLoaded() && try {
                        // If the native library is loaded but calling into it throws
                        // UnsatisfiedLinkError, the cloaking flag becomes true; a call that
                        // succeeds leaves it false.
                        RootBeerNative().setLogDebugMessages(rootChecker.loggingEnabled)
                        false
                    } catch (e: UnsatisfiedLinkError) {
                        true
                    })).toString(),
                "TestKeys" to Build.TAGS?.contains("test-keys")?.toString().toBoolean().toString(),
                "BusyBoxBinary" to RootChecker.checkForBinary("busybox").toString(),
                "SU Binary" to RootChecker.checkForBinary("su").toString(),
                "2nd SU Binary check" to RootChecker.checkSuExists().toString(),
                "For RW Paths" to RootChecker.checkForRWPaths().toString(),
                "Dangerous Props" to RootChecker.checkForDangerousProps().toString(),
                "Root via native check" to rootChecker.checkForRootNative().toString(),
                "Magisk specific checks" to RootChecker.checkForBinary("magisk").toString()
            )
            // Sent only when at least one check above matched, so devices with no signal send no
            // report.
            mixpanelManager.trackRootedDevice(isRooted)
        }
    }
}
