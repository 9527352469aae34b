package onboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * The factory producer of a view model kept by another owner: the default (injecting) factory of
 * [owner]'s value, or the [fragment]'s own when that owner has none. [kind] is the id of the screen
 * that asks (8 the share target list).
 */
class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<*>,
    private val kind: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
