/*
 * Handles two buttons by action. Action 0 debounces the view and posts the RESET_PASSWORD page to
 * the view model, and any other action triggers back navigation on the activity.
 */
package onboard

import android.view.View
import util.debounceOnClick
import onboarding.OnboardingPage

internal class ResetPasswordClickListener(private val fragment: LoginFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            view.debounceOnClick()
            fragment.viewModel.pageLiveData.postValue(OnboardingPage.RESET_PASSWORD)
        }
        else {
            fragment.requireActivity().onBackPressed()
        }
    }
}
