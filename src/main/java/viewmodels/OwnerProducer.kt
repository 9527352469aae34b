package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives the store that owns a fragment's view model: kind 1 is the fragment itself, any other
 * kind its activity.
 */
class OwnerProducer(
    private val kind: Int,
    private val fragment: Fragment
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner =
        if (kind == 1) fragment else fragment.requireActivity()
}
