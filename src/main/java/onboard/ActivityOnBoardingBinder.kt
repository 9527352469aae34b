package onboard

import android.view.View
import kc.ActivityOnBoardingBinding

/**
 * Binds the onboarding activity layout to its generated binding class.
 */
class ActivityOnBoardingBinder : (View) -> ActivityOnBoardingBinding {
    override fun invoke(view: View): ActivityOnBoardingBinding = ActivityOnBoardingBinding.bind(view)
}
