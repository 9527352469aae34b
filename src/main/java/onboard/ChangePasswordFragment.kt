package onboard

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import kc.FragmentOnBoardingChangePasswordBinding
import app.timeline.ActionClickListener
import n.FieldTextWatcher
import app.inject.ClickDispatcher
import app.inject.InjectableFragment
import app.helpers.bindFragmentViewBinding

class ChangePasswordFragment : InjectableFragment(R.layout.fragment_on_boarding_change_password, 19) {
    private val viewModel: OnboardingViewModel by viewModels()
    private val binding: FragmentOnBoardingChangePasswordBinding by bindFragmentViewBinding(ChangePasswordBinder())

    /**
     * All three password fields share the same watcher kind, so any edit triggers the same field
     * handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding
        // The binding needs the view model and the view lifecycle owner for its observed data to
        // update the layout.
        b.viewModel = viewModel
        b.lifecycleOwner = viewLifecycleOwner
        b.submitButton.setOnClickListener(ActionClickListener(18, this, b))
        b.currentPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        b.newPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        b.repeatPasswordInput.addTextChangedListener(FieldTextWatcher(this, 2))
        // Cancel goes through the shared click dispatcher with action 24.
        b.cancelButton.setOnClickListener(ClickDispatcher(this, 24))
    }
}
