package actions

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding

/**
 * Handles the keyboard's action key in a form; [kind] picks the form. 2: the sign-in form's
 * password field - "done" signs in, as the sign-in button does.
 */
class EditorActionHandler(private val target: Any, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (kind) {
            2 -> {
                val binding = target as FragmentOnBoardingLoginBinding
                if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    binding.loginButton.performClick()
                    true
                } else {
                    false
                }
            }
            else -> false
        }
}
