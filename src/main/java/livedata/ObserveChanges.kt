package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged

/**
 * Observes [liveData] for the lifetime of this owner, telling [observer] only values that differ
 * from the one before.
 */
fun <T> LifecycleOwner.observeChanges(liveData: LiveData<T>, observer: Observer<in T>) {
    liveData.distinctUntilChanged().observe(this, observer)
}
