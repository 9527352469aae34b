/*
 * Shows the welcome step of onboarding, backed by an OnboardingViewModel scoped to the activity,
 * so its state is shared with the activity's other fragments. The login and privacy buttons use
 * the same WelcomeClickListener class, told apart by actions 0 and 1. The headline, button label
 * and privacy text follow view model LiveData for the lifetime of the view.
 */
package onboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.inject.InjectableFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentOnBoardingWelcomeBinding
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import app.views.bind.viewBinding as fragmentViewBinding

/**
 * Fragment to present the welcome screen.
 */
class WelcomeFragment : InjectableFragment(R.layout.fragment_on_boarding_welcome, 21) {

    /**
     * Internal so that WelcomeClickListener can read the view model from the fragment.
     */
    internal val viewModel by activityViewModels<OnboardingViewModel>()
    private val binding by fragmentViewBinding(FragmentOnBoardingWelcomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            onboardingViewModel = viewModel
            loginButton.setOnClickListener(WelcomeClickListener(this@WelcomeFragment, 0))
            privacyPolicy.setOnClickListener(WelcomeClickListener(this@WelcomeFragment, 1))
        }
        viewModel.onboardingHeadline.observe(viewLifecycleOwner) { binding.headline.text = it }
        viewModel.letsGoButtonText.observe(viewLifecycleOwner) { binding.loginButton.text = it }
        viewModel.privacyPolicyText.observe(viewLifecycleOwner) { binding.privacyPolicy.text = it }
    }
}
