/*
 * Wraps FragmentEventInfoBinding.bind as a single shared function that binds the fragment's root
 * view.
 */
package app.events

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentEventInfoBinding

object EventInfoBindingFunction : (View) -> FragmentEventInfoBinding {
    override fun invoke(p1: View): FragmentEventInfoBinding {
        return FragmentEventInfoBinding.bind(p1)
    }
}
