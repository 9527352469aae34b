/*
 * Adapts the generated FragmentFormAppBinding.bind into a (View) -> binding function object that a
 * binding delegate can call.
 */
package app.formapp

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentFormAppBinding

internal object FormAppBindingFunction : (View) -> FragmentFormAppBinding {
    override fun invoke(p1: View): FragmentFormAppBinding {
        return FragmentFormAppBinding.bind(p1)
    }
}
