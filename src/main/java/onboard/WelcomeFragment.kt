package onboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.inject.InjectableFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentOnBoardingWelcomeBinding
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import viewbinding.fragmentViewBinding

/**
 * Fragment to present the welcome screen.
 */
class WelcomeFragment : InjectableFragment(R.layout.fragment_on_boarding_welcome) {

    internal val viewModel by viewModels<OnboardingViewModel>()
    private val binding by fragmentViewBinding(FragmentOnBoardingWelcomeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            onboardingViewModel = viewModel
            // Both listeners share one class and differ only by action code: 0 checks the instance
            // or asks for a domain, 1 opens the privacy policy.
            loginButton.setOnClickListener(WelcomeClickListener(this@WelcomeFragment, 0))
            privacyPolicy.setOnClickListener(WelcomeClickListener(this@WelcomeFragment, 1))
        }
    }
}
