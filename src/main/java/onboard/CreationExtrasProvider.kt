package onboard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The creation extras producer of a view model kept by another owner: the default extras of
 * [owner]'s value (none when it has no default factory). [kind] is the id of the screen that asks
 * (8 the share target list).
 */
class CreationExtrasProvider(private val owner: Lazy<*>, private val kind: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
