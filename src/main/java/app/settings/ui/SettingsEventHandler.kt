/*
 * Handles settings actions coming from the view model when its id is 0, either hiding or showing
 * the loading dialog or opening the matching screen. Any other id ignores the value.
 */
package app.settings.ui

import com.quaranix.messenger.android.feature.settings.SettingsActivity

class SettingsEventHandler(
    val activity: SettingsActivity,
    val id: Int
  ) : Function1<Any?, Unit> {
  override fun invoke(obj: Any?) {
      when (id) {
          // The cast throws when the value is null or is not a SettingsAction.
          0 -> when(obj as SettingsAction) {
              SettingsAction.HIDE_LOADING -> activity.loadingDialog.hide()
              SettingsAction.SHOW_LOADING -> activity.loadingDialog.show()
              // Each navigating action hides the loading dialog before opening its screen.
              // CONTENT_LANGUAGE is the exception and leaves the dialog as it is.
              SettingsAction.LOGOUT -> {
                  activity.loadingDialog.hide()
                  activity.navigator.openLogout()
              }
              SettingsAction.LEGAL_INFO -> {
                  activity.loadingDialog.hide()
                  activity.navigator.openLegalInfo()
              }
              SettingsAction.LICENSES -> {
                  activity.loadingDialog.hide()
                  activity.navigator.openLicenses()
              }
              SettingsAction.FEEDBACK -> {
                  activity.loadingDialog.hide()
                  activity.navigator.openFeedback()
              }
              SettingsAction.CONTENT_LANGUAGE -> activity.navigator.openLanguageSettings()
          }
          // The other case bound an older settings screen (its `content` binding, SettingsTextSetter,
          // TextBindingAction), which exists nowhere; this screen binds its rows itself.
          else -> Unit
      }
  }
}
