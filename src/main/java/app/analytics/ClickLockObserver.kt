/*
 * Holds a shared click lock closed until the observed lifecycle reaches a new state on one of the
 * chosen events, then opens it and detaches. Each instance registers itself when built and sends
 * every annotated callback to onLifecycleChanged, which remembers the last seen state so a
 * callback without a state change does nothing.
 */
package app.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * A simple observer which releases the click lock on one of the specified
 * lifecycle events, once the lifecycle state has changed, and then
 * unregisters itself.
 * */
class ClickLockObserver(
    val clickLock: ActiveFlag,
    val lifecycleOwner: LifecycleOwner,
    val releaseOn: List<Lifecycle.Event>
) : LifecycleObserver {

    private var lastState: Lifecycle.State = lifecycleOwner.lifecycle.currentState

    /**
     * Opens only when both hold: the state moved since the previous call and the event is in
     * releaseOn; lastState is refreshed on every call either way.
     */
    fun onLifecycleChanged(event: Lifecycle.Event) {
        if (
            lifecycleOwner.lifecycle.currentState != lastState &&
            releaseOn.contains(event)
        ) {
            // Setting active to true lets the adapter's next getAndSet(false) accept a click.
            clickLock.active.set(true)
            lifecycleOwner.lifecycle.removeObserver(this)
        }

        lastState = lifecycleOwner.lifecycle.currentState
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny() {
        onLifecycleChanged(Lifecycle.Event.ON_ANY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        onLifecycleChanged(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        onLifecycleChanged(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        onLifecycleChanged(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        onLifecycleChanged(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        onLifecycleChanged(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeObserver() {
        onLifecycleChanged(Lifecycle.Event.ON_DESTROY)

        // Detaches on destroy even when ON_DESTROY is not in releaseOn, in which case the lock
        // stays closed.
        lifecycleOwner.lifecycle.removeObserver(this@ClickLockObserver)
    }
}
