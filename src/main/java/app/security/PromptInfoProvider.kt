/*
 * Supplies the fragment's biometric prompt configuration (kind 0) or its post-logout step (any
 * other kind), invoked as a plain Function0.
 */
package app.security

import androidx.biometric.BiometricPrompt
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import kotlinx.coroutines.launch

class PromptInfoProvider(val target: PasswordFragment, val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
      0 -> {
        val fragment = target
        val title = fragment.getString(R.string.app_name)
        // The negative button reads Cancel when biometrics is the auth method or biometric unlock
        // is enabled, and otherwise offers password entry instead.
        val negativeText = if (fragment.authMethod == AuthMethod.AUTH_BIOMETRIC
            || fragment.viewModel.sharedPrefsStorage.isBiometricUnlockEnabled()
          ) fragment.getString(R.string.shared_cancel) else fragment.getString(R.string.security_use_password)
        BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).build()
      }

      else -> {
        // Starts onLoggedOut as a coroutine launched from the fragment.
        target.launch {
          target.onLoggedOut()
        }
        Unit
      }
    }
}
