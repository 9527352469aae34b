/*
 * Wraps an initializer as a zero-argument function whose result is cast according to kind: kinds 0
 * through 12 go through getStore and must yield a ViewModelStoreOwner, while any other kind is
 * cast to a nullable list, and an SSLPeerUnverifiedException there yields an empty list.
 */
package likes.ui

import androidx.lifecycle.ViewModelStoreOwner
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class LazyStoreOwnerFunction(private val kind: Int, private val initializer: () -> Any?) : Lambda<Any?>(0), () -> Any? {

    fun getStore(): ViewModelStoreOwner {
        return when (this.kind) {
            0 -> this.initializer.invoke() as ViewModelStoreOwner
            else -> this.initializer.invoke() as ViewModelStoreOwner
        }
    }

    override fun invoke(): Any? {
        return when (this.kind) {
            in 0..12 -> getStore()
            else -> {
                try {
                    this.initializer.invoke() as List<Any?>?
                } catch (unused: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }
}
