package app.settings.ui

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import app.prefs.SharedPrefsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
    val sessionActiveMutable = MutableLiveData<Boolean>()

    // The initial value has to be set before the derived live data is created.
    init {
        // Seeding false first gives the derived value a defined start, so a session counts as
        // inactive until marked otherwise.
        sessionActiveMutable.value = false
    }

    val sessionActive: LiveData<Boolean> = sessionActiveMutable.distinctUntilChanged()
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

    /**
     * A screen the app opened (camera, gallery, file picker) returned: the user was busy there,
     * which counts as interaction while the lock session is open.
     */
    fun onActivityResult() {
        if (sessionActive.value == true) inactivityCount = 0
    }

    /**
     * The user unlocked the app lock: the session is active again, and a new
     * [InactivityTimeoutWatcher] counts the time without interaction from zero.
     */
    fun unlock() {
        inactivityCount = 0
        // Set at once on the main thread, so that the screen shown after the unlock already sees
        // the open session and does not lock again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sessionActiveMutable.value = true
        } else {
            sessionActiveMutable.postValue(true)
        }
        timeoutJob?.cancel()
        val watcher = InactivityTimeoutWatcher(this)
        timeoutJob = scope.launch { with(watcher) { run() } }
    }

}
