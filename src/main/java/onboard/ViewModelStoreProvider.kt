package onboard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The store producer of a view model kept by another owner (a fragment's activity): the store of
 * [owner]'s value, read when the view model is first needed. [kind] is the id of the screen that
 * asks (8 the share target list); every screen reads the store the same way.
 */
class ViewModelStoreProvider(private val owner: Lazy<*>, private val kind: Int) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (owner.value as ViewModelStoreOwner).viewModelStore
}
