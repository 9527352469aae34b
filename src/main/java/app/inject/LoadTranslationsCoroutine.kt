/*
 * Writes the translated button label and message into the view model's UI state, replacing those
 * two fields in one update and leaving the rest unchanged.
 */
package app.inject

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.apps.NonNativeAppsViewModel
import kotlinx.coroutines.flow.update

object LoadTranslationsCoroutine {
  fun load(model: NonNativeAppsViewModel) {
    with(model) {
      mutableUiState.update {
        it.copy(
          buttonLabel = text(R.string.shared_non_native_app_button_label),
          nonNativeText = text(R.string.shared_non_native_app_message),
        )
      }
    }
  }
}
