package input

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import onboard.ChangePasswordFragment
import onboard.LoginFragment

/**
 * Reacts to the user typing in an onboarding form; [kind] picks the form. 2: the change-password
 * form ([ChangePasswordFragment]) - its error goes away and the submit button is enabled once all
 * three fields are filled. 4: the sign-in form ([LoginFragment]) - the last sign-in error goes
 * away.
 */
class InputTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            2 -> {
                val fragment = target as ChangePasswordFragment
                val binding = fragment.binding
                binding.errorText.visibility = View.GONE
                binding.submitButton.isEnabled =
                    !binding.currentPasswordInput.text.isNullOrEmpty() &&
                        !binding.newPasswordInput.text.isNullOrEmpty() &&
                        !binding.repeatPasswordInput.text.isNullOrEmpty()
            }
            4 -> {
                val fragment = target as LoginFragment
                fragment.binding.loginErrorTextView.visibility = View.GONE
            }
            else -> throw IllegalArgumentException("No text watcher of kind $kind")
        }
    }
}
