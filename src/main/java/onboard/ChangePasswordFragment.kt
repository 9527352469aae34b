/*
 * Shows the change-password form and sends its three fields to the onboarding view model.
 * onViewCreated connects the binding to the model and to the view lifecycle, attaches listeners to
 * both buttons and all three inputs, and disables submit. It then calls showTexts, which observes
 * the headline, hint and button texts. submit reads the fields and gives changePassword a callback
 * that updates the error text on the UI thread.
 */
package onboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding
import app.timeline.ActionClickListener
import input.InputTextWatcher as FieldTextWatcher
import app.inject.ClickDispatcher
import app.inject.InjectableFragment
import app.views.bind.viewBinding as bindFragmentViewBinding

class ChangePasswordFragment : InjectableFragment(R.layout.fragment_on_boarding_change_password, 19) {
    /**
     * Scoped to the host activity, so every fragment of that activity gets this same model
     * instance.
     */
    val viewModel: OnboardingViewModel by activityViewModels()
    val binding: FragmentOnBoardingChangePasswordBinding by bindFragmentViewBinding(ChangePasswordBinder())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding
        b.viewModel = viewModel
        b.lifecycleOwner = viewLifecycleOwner
        b.submitButton.setOnClickListener(ActionClickListener(18, this, b))
        b.currentPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        b.newPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        b.repeatPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        b.cancelButton.setOnClickListener(ClickDispatcher(this, 24))
        b.submitButton.isEnabled = false
        showTexts()
    }

    /**
     * Sends the new password; the form's error shows why it was refused (the two new passwords
     * differ, or the current one is wrong).
     */
    fun submit() {
        val b = binding
        // Null field text becomes an empty string, so changePassword always receives three strings
        // and never null.
        viewModel.changePassword(
            b.currentPasswordInput.text?.toString().orEmpty(),
            b.newPasswordInput.text?.toString().orEmpty(),
            b.repeatPasswordInput.text?.toString().orEmpty()
        ) { error, stringId ->
            activity?.runOnUiThread(VisibilityUpdater(b.errorText, error, stringId, this))
        }
    }

    /** The form's texts, in the tenant's translations. */
    private fun showTexts() {
        // The observers follow viewLifecycleOwner, so they detach when the view is destroyed, not
        // only when the whole fragment is.
        val owner = viewLifecycleOwner
        viewModel.changePasswordHeadline.observe(owner) { binding.headline.text = it }
        viewModel.oldPasswordTitle.observe(owner) { binding.currentPasswordLayout.hint = it }
        viewModel.newPasswordTitle.observe(owner) { binding.newPasswordLayout.hint = it }
        viewModel.confirmPasswordTitle.observe(owner) { binding.repeatPasswordLayout.hint = it }
        viewModel.changePasswordButtonText.observe(owner) { binding.submitButton.text = it }
    }

    companion object {
        @JvmField
        val bindingDelegates: Array<kotlin.reflect.KProperty<*>> = arrayOf(ChangePasswordFragment::binding)
    }
}
