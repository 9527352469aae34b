package app.analytics

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Observers are dispatched only if a change is sent.
 * This should be used as a live data for single-time events,
 * like a click or a result from a process.
 *
 * This is just a drop in replacement to be used with the normal observe on
 * the view lifecycle owner.*/
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Set by each new value and cleared by the first observer that consumes it.
     */
    val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only one wrapped observer receives a given value; others, and re-subscriptions after a
        // configuration change, see nothing until the next setValue.
        super.observe(
            owner, Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) }
        )
    }

    @MainThread
    public override fun setValue(t: T?) {
        // Must be set before super.setValue, which dispatches synchronously to the wrappers.
        pending.set(true)
        super.setValue(t)
    }
}
