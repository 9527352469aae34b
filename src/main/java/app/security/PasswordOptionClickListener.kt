/*
 * Handles clicks on the password settings screen, with the action fixed by kind. Kind 0 continues
 * the flow. Kind 1 opens the complexity sheet with the current password type and the stored
 * complexity restriction, and gives it a kind-2 listener. Kind 2 turns the tapped option's view id
 * into a PasswordComplexity and writes it to the view model.
 */
package app.security

import android.os.Bundle
import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment

class PasswordOptionClickListener(val target: PasswordFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        target.onContinueClicked()
      }

      1 -> {
        val fragmentManager = target.fragmentManager
        val passwordType = target.passwordType.name
        val passwordComplexity = target.sharedPrefsStorage.appPasswordComplexity
        val sheet = PasswordComplexityDialogFragment()
        val arguments = Bundle(2)
        arguments.putString("key_password_complexity", passwordType)
        arguments.putString("key_restriction_password_complexity", passwordComplexity)
        sheet.arguments = arguments
        val listener = PasswordOptionClickListener(target, 2)
        // Throws if the fragment has no fragment manager, for example when it is detached.
        sheet.show(fragmentManager!!, "LockOptionsBottomSheet")
        sheet.clickListener = listener
      }

      else -> {
        val selectedComplexity = target.viewModel.passwordComplexity;
        selectedComplexity.value =

                                    when (view.id) {
                                        // Any unrecognised view id falls back to LOW.
                                        R.id.lowOption -> PasswordComplexity.LOW
                                        R.id.mediumOption -> PasswordComplexity.MEDIUM
                                        R.id.highOption -> PasswordComplexity.HIGH
                                        else -> PasswordComplexity.LOW
                                    }
      }
    }
  }
}
