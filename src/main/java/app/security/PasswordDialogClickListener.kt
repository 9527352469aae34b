/*
 * Handles button clicks for the password screen's dialogs, with the action fixed by kind at
 * construction. Kind 0 reports cancellation to the fragment and closes the dialog. Kind 1 turns on
 * biometric unlock in shared preferences, then opens the most specific enrollment screen the OS
 * version offers through the fragment's settings launcher. Any other kind logs out, clears the
 * push token and, once logout succeeds, runs the fragment's logged-out handling through
 * PromptInfoProvider.
 */
package app.security

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.biometric.BiometricManager.Authenticators
import app.push.clearPushToken
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign

class PasswordDialogClickListener(val target: PasswordFragment, val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      0 -> {
        target.onBiometricDialogCancelled()
        dialog.dismiss()
      }

      1 -> {
        // API 30 and up can request strong biometrics directly, API 28–29 only fingerprint
        // enrollment, and older versions fall back to the security settings page.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL).putExtra(
              Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
              Authenticators.BIOMETRIC_STRONG,
            )
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Intent(Settings.ACTION_FINGERPRINT_ENROLL)
          } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
          };
        // The flag is written before the settings screen is launched.
        if (target.viewModel.sharedPrefsStorage.isBiometricUnlockEnabled() == false) {
          target.viewModel.sharedPrefsStorage.setBiometricUnlockEnabled(true)
        };
        // A null result means no activity on the device handles the chosen action, so the general
        // settings screen opens instead.
        val activityName = intent.resolveActivity(target.requireContext().packageManager);
        val launcher = target.settingsLauncher;
        when (activityName) {
          null -> launcher.launch(Intent(Settings.ACTION_SETTINGS))
          else -> launcher.launch(intent)
        }
      }

      else -> {
        val model = target.viewModel
        val onLogOut = PromptInfoProvider(target, 1)
        val preferences = model.sharedPrefsStorage
        val logout = if (preferences.isLoggedIn()) {
            model.logoutUseCase.logoutRequest(true)
          } else {
            model.logoutUseCase.clearSession(false, true)
            // The local-only branch still yields a Single, so both branches are subscribed the
            // same way below.
            Single.just(Unit)
          }
        FirebaseMessaging.getInstance().clearPushToken(preferences) {}
        // Errors go to the view model's handler, and the subscription is added to the view model's
        // disposables.
        val disposable = logout.subscribe({ onLogOut() }, model.errorHandler::handle)
        model.disposables += disposable
      }
    }
  }
}
