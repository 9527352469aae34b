package app.globalsearch

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [consumer]; [kind] tells the call sites apart.
 */
class LiveDataObserver(
    val kind: Int = 0,
    val consumer: (Any?) -> Any?,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        consumer.invoke(value)
    }
}
