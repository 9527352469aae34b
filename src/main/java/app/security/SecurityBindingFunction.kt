/*
 * Turns the security screen's view into its FragmentSecurityBinding via the generated bind.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentSecurityBinding

object SecurityBindingFunction : (View) -> FragmentSecurityBinding {
    override fun invoke(view: View) = FragmentSecurityBinding.bind(view)
}
