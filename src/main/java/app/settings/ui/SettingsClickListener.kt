/*
 * Handles clicks on the settings screen, with the id fixed at construction choosing the action:
 * going back, opening notification or passcode settings, or posting an action to the view model.
 * Any id other than 0 to 4 posts CONTENT_LANGUAGE.
 */
package app.settings.ui

import android.view.View
import com.quaranix.messenger.android.feature.settings.SettingsActivity

class SettingsClickListener(
    val activity: SettingsActivity,
    val id: Int
  ) : View.OnClickListener {
  override fun onClick(view: View) {
      when (id) {
          0 -> activity.onBackPressed()
          1 -> activity.navigator.openAppNotificationSettings(activity.applicationInfo)
          // Passes whether a lock password is stored.
          2 -> activity.navigator.navigateToPasscode(activity.sharedPrefsStorage.encryptedLockPassword.isNotEmpty())
          3 -> activity.viewModel.actionEvents.setValue(SettingsAction.FEEDBACK)
          4 -> activity.viewModel.actionEvents.setValue(SettingsAction.LICENSES)
          else -> activity.viewModel.actionEvents.setValue(SettingsAction.CONTENT_LANGUAGE)
      }
  }
}
