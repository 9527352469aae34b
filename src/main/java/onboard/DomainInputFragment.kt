/*
 * Shows the domain-entry step of onboarding and passes the typed domain to the
 * OnboardingViewModel, which is scoped to the activity. Pressing next submits the text together
 * with the cache directory. If the callback asks for a dialog, the unknown-host message is posted
 * to the view model's domain error LiveData. A DomainSuffixWatcher is given both suffix views and
 * then registered on the domain field, and each domainInputEvent clears that field. The headline,
 * hint and button text follow view model LiveData for the lifetime of the view.
 */
package onboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import app.inject.InjectableFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentOnBoardingDomainInputBinding
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import app.views.bind.viewBinding as fragmentViewBinding

/**
 * Fragment in which a user can enter the instance domain
 */
class DomainInputFragment : InjectableFragment(R.layout.fragment_on_boarding_domain_input, 20) {

    /**
     * The onboarding screen's view model, shared with the activity that shows its steps.
     */
    private val viewModel: OnboardingViewModel by activityViewModels()
    private val binding by fragmentViewBinding(FragmentOnBoardingDomainInputBinding::bind)

    /**
     * Created on first use, so one watcher instance serves this fragment. Its views are reassigned
     * each time the view is created.
     */
    private val domainValidator: DomainSuffixWatcher by lazy { DomainSuffixWatcher() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            onboardingViewModel = viewModel
            nextButton.setOnClickListener {
                // A null field text is submitted as an empty string. A false flag leaves the error
                // LiveData unchanged.
                viewModel.submitDomain(domain.text?.toString().orEmpty(), requireContext().cacheDir) { showDialog ->
                    if (showDialog) viewModel.domainErrorLiveData.postValue(R.string.shared_unknown_host_exception)
                }
            }
            // Keeps the suffix prefix view out of focus traversal and hides it from accessibility
            // services, so focus lands only on the domain input.
            domainSuffix.apply {
                prefixTextView.isFocusable = false
                prefixTextView.isFocusableInTouchMode = false
                prefixTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            domain.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                })
                // Points the watcher at the current binding's views before it is attached to the
                // field below.
                domainValidator.apply {
                    domainSuffix = binding.domainSuffixInput
                    domainTextInputLayout = binding.domainSuffix
                }
                addTextChangedListener(domainValidator)

                viewModel.domainInputEvent.observe(viewLifecycleOwner) {
                    this.text?.clear()
                }

                requestFocus()

                // Returning true consumes every editor action, so the keyboard's action key
                // triggers nothing here and only the next button submits.
                setOnEditorActionListener { _, _, _ ->
                    true
                }
            }
            backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        viewModel.domainHeadline.observe(viewLifecycleOwner) { binding.headline.text = it }
        viewModel.domainHint.observe(viewLifecycleOwner) { binding.domainLayout.hint = it }
        viewModel.continueText.observe(viewLifecycleOwner) { binding.nextButton.text = it }
    }
}
