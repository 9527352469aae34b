package app.settings.ui

import androidx.lifecycle.p1_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.t0_2
import app.prefs.SharedPrefsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Manager that controls a lockable session's timeout functionality.
 *
 * @property sharedPrefsStorage used to check whether an app lock password is set
 */
class SessionTimeoutManager(
    dispatcher: CoroutineContext,
    val sharedPrefsStorage: SharedPrefsStorage
) {

    /**
     * Writers post through this mutable source; observers read the derived sessionActive instead.
     */
    val sessionActiveMutable = t0_2<Boolean>()

    // The initial value has to be set before the derived live data is created.
    init {
        // Seeding false first gives the derived value a defined start, so a session counts as
        // inactive until marked otherwise.
        sessionActiveMutable.m(false)
    }

    val sessionActive: s0_2<Boolean> = p1_2.M(sessionActiveMutable)
    val scope = CoroutineScope(dispatcher)
    /**
     * Shared with InactivityTimeoutWatcher, which increments it once per check.
     */
    var inactivityCount = 0

    /**
     * Holds the running watcher so it can be cancelled or replaced.
     */
    var timeoutJob: Job? = null

    /**
     * Checks whether an app lock password is stored in [sharedPrefsStorage].
     * @return true if a lock password is set, otherwise false
     */
    fun isSessionActive(): Boolean{
        // An empty stored password means no lock is set.
        return (sharedPrefsStorage.encryptedLockPassword.isNotEmpty())
    }

}
