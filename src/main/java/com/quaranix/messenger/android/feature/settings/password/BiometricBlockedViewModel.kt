/*
 * Exposes the biometric error code from saved state under "biometric_error_code", using 0 when the
 * key is absent.
 */
package com.quaranix.messenger.android.feature.settings.password

import androidx.lifecycle.SavedStateHandle
import app.base2.BaseViewModel
import app.data.TranslationsRepository

class BiometricBlockedViewModel(
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository) {
    val errorCode: Int = savedStateHandle["biometric_error_code"] ?: 0
}
