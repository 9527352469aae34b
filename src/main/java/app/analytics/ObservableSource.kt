package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Implementation of MediatorLiveData class. Just forwards the
 * required method calls to the actual class.*/
class ObservableSource : MediatorLiveData<Unit>() {

    /** Add a source to this observable.*/
    fun <S> observeSource(source: LiveData<S>, onChanged: Observer<in S>) {
        // Wrapper exposing addSource; adding the same source twice with a different observer
        // throws in MediatorLiveData.
        addSource(source, onChanged)
    }
}
