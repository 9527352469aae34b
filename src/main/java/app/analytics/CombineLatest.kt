package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData of [combine] over the latest values of [first] and [second]: it emits once both have
 * a value, and again on every later change of either.
 */
fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, combine: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var hasFirst = false
    var hasSecond = false
    var latestFirst: A? = null
    var latestSecond: B? = null
    fun emit() {
        @Suppress("UNCHECKED_CAST")
        if (hasFirst && hasSecond) result.value = combine(latestFirst as A, latestSecond as B)
    }
    result.addSource(first) { latestFirst = it; hasFirst = true; emit() }
    result.addSource(second) { latestSecond = it; hasSecond = true; emit() }
    return result
}

/** A LiveData that holds this value. */
fun <T> T.toLiveData(): LiveData<T> = androidx.lifecycle.MutableLiveData(this)
