/*
 * Handles two kinds of values for the login screen, selected by kind. Kind 0 takes a list, gives
 * its AuthProvider entries to the fragment's adapter, and then either wires the Keycloak button to
 * the full list or shows the login options only when the list is non-empty. Any other kind takes a
 * string and shows it as the login error.
 */
package onboard

import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.isVisible
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding as FragmentLoginBinding
import com.quaranix.messenger.android.io.model.receive.AuthProvider

internal class LoginObserver(private val kind: Int, private val binding: FragmentLoginBinding, private val fragment: LoginFragment) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) {
            // The cast throws if the value is not a List. Entries that are not AuthProvider are
            // left out of the adapter but still reach the Keycloak click.
            val list = arg as List<*>
            val adapter = fragment.adapter
            adapter.providers = list.filterIsInstance<AuthProvider>()
            adapter.notifyDataSetChanged()
            val sharedPrefsStorage = fragment.sharedPrefsStorage
            
            if (sharedPrefsStorage.isKeycloakEnabled()) {
                binding.keycloakLoginButton.setOnClickListener {
                    fragment.onKeycloakLoginClick(list)
                }
            }
            else {
                binding.loginOptions.isVisible = list.isNotEmpty()
            }
        }
        else {
            // A value that is not a String throws here.
            val str = arg as String
            val errorView: TextView = binding.loginErrorTextView
            
            // The error view is shown, filled, focused and announced, so the message is read out
            // at once.
            errorView.isVisible = true
            errorView.text = str
            errorView.requestFocus()
            // Screen readers move to the error.
            errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            errorView.announceForAccessibility(errorView.text)
        }
    }
}
