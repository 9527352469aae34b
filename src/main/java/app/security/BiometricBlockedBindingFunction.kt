/*
 * Turns an inflated view into its ActivityBiometricBlockedBinding through the generated bind call.
 */
package app.security

import android.view.View
import com.quaranix.messenger.android.databinding.ActivityBiometricBlockedBinding

object BiometricBlockedBindingFunction : (View) -> ActivityBiometricBlockedBinding {
    override fun invoke(view: View) = ActivityBiometricBlockedBinding.bind(view)
}
