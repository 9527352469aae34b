/*
 * Turns an inflated view into its generated domain-input binding through that binding class's
 * static bind method.
 */
package onboard

import android.view.View
import com.quaranix.messenger.android.databinding.FragmentOnBoardingDomainInputBinding

class DomainInputBinder : (View) -> FragmentOnBoardingDomainInputBinding {
    override fun invoke(view: View): FragmentOnBoardingDomainInputBinding = FragmentOnBoardingDomainInputBinding.bind(view)
}
