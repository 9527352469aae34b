/*
 * Exposes a MutableStateFlow only through the read-side StateFlow interface, forwarding collect,
 * replayCache and value to it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ReadOnlyStateFlow<T>(
    underlyingStateFlow: MutableStateFlow<T>
) : StateFlow<T> {

    /**
     * It is held as StateFlow, so this wrapper offers no setter or emit.
     */
    val delegate: StateFlow<T> = underlyingStateFlow

    /**
     * It never returns normally, because StateFlow collection runs until it is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing =
        delegate.collect(collector)

    override val replayCache: List<T> get() = delegate.replayCache

    override val value: T get() = delegate.value

}
