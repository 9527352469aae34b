/*
 * Turns an inflated view into its FragmentOnBoardingChangePasswordBinding; ChangePasswordFragment
 * hands this to its view-binding delegate.
 */
package onboard

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding

class ChangePasswordBinder : (View) -> FragmentOnBoardingChangePasswordBinding {
    override fun invoke(view: View): FragmentOnBoardingChangePasswordBinding = FragmentOnBoardingChangePasswordBinding.bind(view)
}
