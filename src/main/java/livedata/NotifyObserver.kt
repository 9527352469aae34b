package livedata

import androidx.lifecycle.MutableLiveData

/** Emits the current value again, so that every observer (and every switchMap on it) runs anew. */
fun <T> MutableLiveData<T>.notifyObserver() {
    value = value
}
