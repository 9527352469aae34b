package app.settings.ui

import com.quaranix.messenger.android.feature.settings.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Task that watches out for inactivity to reset a lockable session.
 */
class InactivityTimeoutWatcher(
    /**
     * The manager that owns this [InactivityTimeoutWatcher].
     */
    val owner: SessionTimeoutManager
) {

    /**
     * Counts the intervals without user interaction. Once the limit is reached, the session of the
     * [owner] is marked inactive and the scope is cancelled.
     */
    suspend fun CoroutineScope.run() {
        // One check every 50 seconds; the session times out after 12 checks.
        delay(50_000L)

        while (true) {
            // The counter lives on the owner, so resetting it there on user interaction restarts
            // the countdown; the first check runs only after the initial 50-second delay.
            val inactiveTime = ++owner.inactivityCount
            Timber.d("noInteractionCounter: $inactiveTime")
            // With 50-second intervals and a limit of 12, the session times out after about ten
            // minutes without interaction.
            if (owner.inactivityCount >= 12) {
                Timber.d("Timeout occurred")
                owner.sessionActiveMutable.postValue(false)
                // Cancelling the scope ends the loop at the next delay, since delay is a
                // cancellation point.
                cancel("Timeout occurred", TimeoutException)
            }

            delay(50_000L)
        }
    }
}
