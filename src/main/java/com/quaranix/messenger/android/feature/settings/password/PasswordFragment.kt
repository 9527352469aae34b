package com.quaranix.messenger.android.feature.settings.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.di.PayloadHandlerFactory
import app.inject.InjectableFragment
import app.kudos.ui.ChangeTextWatcher
import app.kudos.ui.PasswordKind
import app.prefs.SharedPrefsStorage
import app.io.events.MainLaunchRouter
import app.security.AuthMethod
import app.security.BiometricAuthCallback
import app.security.PasswordComplexity
import app.security.PasswordDialogClickListener
import app.security.PasswordOptionClickListener
import app.security.PasswordState
import app.security.PromptInfoProvider
import app.settings.ui.SessionTimeoutManager
import app.views.bind.showKeyboard
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentPasswordBinding
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import firebase.FirebaseUtils
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The app lock screen: sets a new passcode (entered twice), unlocks the app with the stored one or
 * with biometrics, turns the lock off, or confirms the stored passcode before a new one is chosen.
 * The passcode is a 4- or 6-digit pin or a free-text password, as the lock's complexity says.
 */
class PasswordFragment : InjectableFragment(R.layout.fragment_password, 26) {

    lateinit var payloadHandlerFactory: PayloadHandlerFactory
    lateinit var firebaseUtils: FirebaseUtils
    lateinit var sharedPrefsStorage: SharedPrefsStorage
    lateinit var sessionTimeoutManager: SessionTimeoutManager
    lateinit var coroutineContextProvider: CoroutineContext

    val viewModel by viewModels<SecurityViewModel>()

    /** Where the biometric prompt's results are handled: the main thread. */
    val uiDispatcher: CoroutineContext
        get() = Dispatchers.Main

    /** The start screen's router, with the push payload the app was opened with, if any. */
    val mainRouter: MainLaunchRouter
        get() {
            @Suppress("DEPRECATION")
            val payload = arguments?.get("key_notification_payload") as FirebasePayload?
            return payloadHandlerFactory.create(requireActivity() as AppCompatActivity, payload, navigator)
        }

    /** The kind of passcode being set: PIN 4 (LOW), PIN 6 (MEDIUM) or alphanumeric (HIGH). */
    val passwordType: PasswordComplexity
        get() = viewModel.passwordComplexity.value ?: PasswordComplexity.LOW

    /**
     * Opens the system's biometric enrolment or settings; on return the biometric prompt is
     * offered again when biometrics can now be used.
     */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (state == PasswordState.UNLOCK && canUseBiometrics()) showBiometricPrompt()
        }

    /** Biometrics only when the build or device management forces biometric unlock. */
    val authMethod: AuthMethod
        get() = if (sharedPrefsStorage.isForcedBiometricUnlock()) AuthMethod.AUTH_BIOMETRIC else AuthMethod.AUTH_PASSWORD

    var state: PasswordState = PasswordState.SET_PASSWORD
        private set

    /** The new passcode entered in the first step, checked against the repetition. */
    private var newPassword: String? = null

    private var binding: FragmentPasswordBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentPasswordBinding.bind(view)
        this.binding = binding
        val arguments = arguments
        state = when {
            arguments?.getBoolean("key_go_to_unlock", false) == true -> PasswordState.UNLOCK
            arguments?.getBoolean("key_force_unlock", false) == true -> PasswordState.UNLOCK
            arguments?.getBoolean("key_set_initial_password", false) == true -> PasswordState.SET_PASSWORD
            arguments?.getBoolean("key_change_password", false) == true -> PasswordState.VERIFY_CURRENT_PASSWORD
            else -> arguments?.getString("key_password_state")?.let { PasswordState.valueOf(it) }
                ?: if (sharedPrefsStorage.isForcedBiometricUnlock()) PasswordState.UNLOCK else PasswordState.SET_PASSWORD
        }
        binding.pinView.addTextChangedListener(ChangeTextWatcher(this, 2))
        binding.primaryButton.setOnClickListener(PasswordOptionClickListener(this, 0))
        binding.lockOptionsButton.setOnClickListener(PasswordOptionClickListener(this, 1))
        binding.secondaryButton.setOnClickListener { confirmResetApp() }
        viewModel.passwordComplexity.observe(viewLifecycleOwner) { showStep(state) }
        if (state == PasswordState.UNLOCK && canUseBiometrics()) {
            showBiometricPrompt()
        } else if (state == PasswordState.UNLOCK && sharedPrefsStorage.isForcedBiometricUnlock()) {
            // Biometrics are the only way in, but the device offers none.
            showStep(3)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The pin that the lock's complexity asks for: 4 digits when LOW, otherwise 6. */
    fun passwordKind(): PasswordKind =
        if (viewModel.passwordComplexity.value == PasswordComplexity.LOW) PasswordKind.TOKEN_INPUT else PasswordKind.PIN_INPUT

    /** A free-text password instead of a pin (complexity HIGH). */
    private val textInput: Boolean
        get() = viewModel.passwordComplexity.value == PasswordComplexity.HIGH

    /** Shows the title, the input and the buttons of [step], with empty inputs. */
    fun showStep(step: PasswordState) {
        state = step
        val binding = binding ?: return
        binding.pinView.itemCount = if (passwordKind() == PasswordKind.PIN_INPUT) 6 else 4
        binding.pinView.isVisible = !textInput
        binding.passwordLayout.isVisible = textInput
        binding.pinView.text = null
        binding.passwordInput.text = null
        binding.titleText.setText(
            when (step) {
                PasswordState.SET_PASSWORD ->
                    if (textInput) R.string.security_enter_new_password else R.string.security_enter_new_passcode
                PasswordState.CONFIRM_PASSWORD ->
                    if (textInput) R.string.security_re_enter_password else R.string.security_re_enter_passcode
                else -> if (textInput) R.string.security_enter_password else R.string.security_enter_passcode
            }
        )
        binding.primaryButton.setText(R.string.shared_continue)
        // Pins are submitted once all digits are typed; a password needs the button.
        binding.primaryButton.isVisible = textInput
        binding.secondaryButton.setText(R.string.security_reset_app_button)
        binding.secondaryButton.isVisible = step == PasswordState.UNLOCK
        // The kind of passcode is chosen while a new one is set.
        binding.lockOptionsButton.isVisible = step == PasswordState.SET_PASSWORD
        if (authMethod != AuthMethod.AUTH_BIOMETRIC || step != PasswordState.UNLOCK) {
            (if (textInput) binding.passwordInput else binding.pinView).showKeyboard()
        }
    }

    /** The continue button: the typed passcode is taken. */
    fun onContinueClicked() = submit()

    /**
     * The biometric prompt let the user in: with [forward] the app opens as with the right
     * passcode; otherwise the passcode input of the current step shows again.
     */
    fun setPasswordEnabled(forward: Boolean) {
        if (forward) {
            resetInvalidAttempts()
            unlocked()
        } else {
            showStep(state)
        }
    }

    /**
     * Biometric unlock is forced but can't be used: the blocked screen tells why ([errorCode] 1 too
     * many attempts, 2 locked for now, 3 no biometrics set up, 0 biometrics are mandatory); its
     * button leads back to the start.
     */
    fun showStep(errorCode: Int) {
        val activity = requireActivity()
        val intent = Intent(activity, BiometricBlockedActivity::class.java)
        intent.putExtra("biometric_error_code", errorCode)
        startActivity(intent)
        activity.finish()
    }

    /** Takes the typed passcode for the current step. */
    fun submit() {
        val binding = binding ?: return
        val input = (if (textInput) binding.passwordInput.text else binding.pinView.text)
            ?.toString().orEmpty()
        if (input.isEmpty()) return
        binding.errorText.text = ""
        when (state) {
            PasswordState.SET_PASSWORD -> {
                newPassword = input
                showStep(PasswordState.CONFIRM_PASSWORD)
            }
            PasswordState.CONFIRM_PASSWORD -> {
                if (input == newPassword) {
                    viewModel.encryptAndStore(input)
                    newPassword = null
                    viewModel.unlock()
                    close()
                } else {
                    newPassword = null
                    showStep(PasswordState.SET_PASSWORD)
                    showError(binding.errorText, R.string.security_passcodes_do_not_match)
                }
            }
            else -> {
                if (viewModel.derivePasswordKey(input) == null) {
                    onWrongPassword(binding)
                    return
                }
                resetInvalidAttempts()
                when (state) {
                    PasswordState.DISABLE_PASSWORD -> {
                        sharedPrefsStorage.clearEncryptionData()
                        sharedPrefsStorage.setBiometricUnlockEnabled(false)
                        close()
                    }
                    PasswordState.VERIFY_CURRENT_PASSWORD -> showStep(PasswordState.SET_PASSWORD)
                    else -> unlocked()
                }
            }
        }
    }

    /** The user closed the biometric dialog: the passcode is entered instead. */
    fun onBiometricDialogCancelled() {
        if (authMethod == AuthMethod.AUTH_BIOMETRIC) {
            requireActivity().finishAffinity()
        } else {
            showStep(state)
        }
    }

    /** After the app was reset (logged out): the lock's state is cleared and the start screen follows (sign-in). */
    fun onLoggedOut() = app.security.ClearLockAndExit(this).run()

    private fun canUseBiometrics(): Boolean {
        if (!(sharedPrefsStorage.isBiometricUnlockEnabled() || sharedPrefsStorage.isForcedBiometricUnlock())) return false
        if (!viewModel.isBiometricEnabled()) return false
        return BiometricManager.from(requireContext())
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    private fun showBiometricPrompt() {
        val promptInfo = PromptInfoProvider(this, 0).invoke() as BiometricPrompt.PromptInfo
        // A recognised biometric opens the app; on an error the passcode stays to be typed.
        val callback = BiometricAuthCallback(this, forwardOnSuccess = true, showDialogOnError = false)
        BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), callback).authenticate(promptInfo)
    }

    private fun onWrongPassword(binding: FragmentPasswordBinding) {
        val attempts = sharedPrefsStorage.getInvalidAppUnlockAttempts() + 1
        sharedPrefsStorage.settings.getInteger("key_user_invalid_app_unlock_attempts", 0).set(attempts)
        showStep(state)
        showError(binding.errorText, R.string.security_wrong_passcode)
    }

    private fun resetInvalidAttempts() {
        sharedPrefsStorage.settings.getInteger("key_user_invalid_app_unlock_attempts", 0).set(0)
    }

    private fun showError(view: TextView, text: Int) {
        view.setText(text)
    }

    /** Asks before the app is reset: resetting logs out and removes the app lock. */
    private fun confirmResetApp() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.security_reset_app_button)
            .setMessage(R.string.security_reset_app_message)
            .setNegativeButton(R.string.shared_cancel, null)
            .setPositiveButton(R.string.security_reset_app_button, PasswordDialogClickListener(this, 2))
            .show()
    }

    /**
     * The app lock is open again. On the app's start the start screen follows (with the push
     * payload the app was opened with); otherwise the locked screen below shows again.
     */
    private fun unlocked() {
        viewModel.unlock()
        val activity = requireActivity()
        if (arguments?.getBoolean("key_initial_unlock", false) == true) {
            @Suppress("DEPRECATION")
            val payload = arguments?.get("key_notification_payload") as FirebasePayload?
            payloadHandlerFactory.create(activity as AppCompatActivity, payload, navigator).route()
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /** Back to the security settings, or out of a screen opened only for the password. */
    private fun close() {
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }
}
