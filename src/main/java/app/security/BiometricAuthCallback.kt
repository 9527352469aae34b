/*
 * Reacts to biometric prompt outcomes for a PasswordFragment. Success turns biometric unlock on
 * and launches a password update, and a failed attempt is only logged. An error leads to a step
 * change, a switch to SecurityActivity, or a refresh. forwardOnSuccess goes to both the update and
 * the refresh, and showDialogOnError only widens when the refresh runs.
 */
package app.security

import android.content.Intent
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import kotlinx.coroutines.launch
import app.logging.Logger
import androidx.biometric.BiometricPrompt.AuthenticationResult

class BiometricAuthCallback(
    private val fragment: PasswordFragment,
    private val forwardOnSuccess: Boolean,
    private val showDialogOnError: Boolean,
) : AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: AuthenticationResult) {
        Logger.log("BIOMETRIC Authentication Success")
        // The flag is saved synchronously, before the launched update runs on uiDispatcher.
        fragment.sharedPrefsStorage.setBiometricUnlockEnabled(true)
        fragment.launch(fragment.uiDispatcher) { PasswordEnabledUpdate(fragment, forwardOnSuccess, null).invoke(this, null) }
    }

    override fun onAuthenticationFailed() {
        Logger.log("BIOMETRIC Authentication Failed")
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        Logger.log("BIOMETRIC Authentication Error $errString")
        val passwordFragment = fragment
        val isForcedBiometricUnlock = passwordFragment.viewModel.sharedPrefsStorage.isForcedBiometricUnlock()
        if (isForcedBiometricUnlock) {
            // Under forced biometric unlock the error code picks the step: 7 gives 1, 9 gives 2,
            // and any other code gives 0. For example, errorCode 5 passes 0 to PasswordStepUpdate.
            val _wakeLockTag = when (errorCode) {
                7 -> 1
                9 -> 2
                else -> 0
            }
            passwordFragment.launch(passwordFragment.uiDispatcher) { PasswordStepUpdate(passwordFragment, _wakeLockTag, null).invoke(this, null) }
        } else {
            // Applies only when biometric is the auth method and the user is logged in. Biometric
            // unlock is then switched off and SecurityActivity opens with key_force_unlock false.
            if (passwordFragment.authMethod == AuthMethod.AUTH_BIOMETRIC && passwordFragment.sharedPrefsStorage.isLoggedIn()) {
                passwordFragment.sharedPrefsStorage.setBiometricUnlockEnabled(false)
                val appNavigator = passwordFragment.navigator
                appNavigator.startActivity(Intent(appNavigator.context, SecurityActivity::class.java).apply {
                    putExtra("key_force_unlock", false)
                })

                passwordFragment.activity?.finish()
                // Returning here keeps the refresh below from launching once the activity is
                // finishing.
                return
            }

            // Reached only when unlock is not forced and the branch above did not apply; with
            // another auth method and showDialogOnError false, nothing further happens.
            if (passwordFragment.authMethod == AuthMethod.AUTH_BIOMETRIC || showDialogOnError) {
                passwordFragment.launch(passwordFragment.uiDispatcher) { PasswordEnabledRefresh(passwordFragment, forwardOnSuccess, null).invoke(this, null) }
            }
        }
    }

}
