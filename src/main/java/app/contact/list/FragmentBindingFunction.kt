/*
 * Binds an already inflated contacts fragment root view to its generated view binding.
 */
package app.contact.list

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentHomeContactsBinding

internal object FragmentBindingFunction : (View) -> FragmentHomeContactsBinding {
    override fun invoke(it: View): FragmentHomeContactsBinding = FragmentHomeContactsBinding.bind(it)

}
