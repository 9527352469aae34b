package app.sync

import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import kotlin.jvm.internal.Ref

// We need a dedicated observer for removing itself from the target onChange.
// In kotlin, we cannot reference within an anonymous object to itself that easily
// therefore we need to use Ref.ObjectRef to do a lazy assignment on this variable internalObserver
internal class SourceObserver<S>(
    private val observer: Observer<in S>,
    private val target: LiveData<S>,
    private val internalObserver: Ref.ObjectRef<Observer<S?>?>
) : Observer<S> {
    /**
     * Removes itself from target after the first value, so the wrapped observer runs at most once
     * per registration.
     */
    override fun onChanged(t: S) {
        try {
            observer.onChanged(t)
        } finally {
            // The finally block removes the observer even when the wrapped observer throws; the
            // ref must be set before the first change arrives.
            target.removeObserver(internalObserver.element ?: throw UninitializedPropertyAccessException("lateinit property internalObserver has not been initialized"))
        }
    }
}
