/*
 * Turns an inflated view into its FragmentContentAppBinding for the fragment's viewBinding
 * delegate.
 */
package contentapp.ui

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentContentAppBinding

object ViewBinderFunction : (View) -> FragmentContentAppBinding {
    override fun invoke(view: View): FragmentContentAppBinding {
        return FragmentContentAppBinding.bind(view)
    }
}
