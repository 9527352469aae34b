/*
 * A function object that turns a fragment's root view into its FragmentGlobalSearchBinding by
 * calling the generated bind method.
 */
package app.globalsearch

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentGlobalSearchBinding

internal object GlobalSearchFragmentBindingFunction : (View) -> FragmentGlobalSearchBinding {
    override fun invoke(view: View): FragmentGlobalSearchBinding {
        return FragmentGlobalSearchBinding.bind(view)
    }
}
