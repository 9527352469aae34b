/*
 * Binds an inflated view to the generated OnBoardingFragmentBinding, which is imported here under
 * the alias ActivityOnBoardingBinding.
 */
package onboard

import android.view.View
import com.quaranix.messenger.android.databinding.OnBoardingFragmentBinding as ActivityOnBoardingBinding

class ActivityOnBoardingBinder : (View) -> ActivityOnBoardingBinding {
    override fun invoke(view: View): ActivityOnBoardingBinding = ActivityOnBoardingBinding.bind(view)
}
