/*
 * Holds the form app's translated texts as a StateFlow that starts with three empty strings and is
 * filled by FormAppLoadCoroutine. That coroutine is launched once from init in viewModelScope, so
 * it is cancelled when the ViewModel is cleared.
 */
package com.quaranix.messenger.android.feature.apps.form

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.formapp.FormAppLoadCoroutine
import app.formapp.FormAppTranslationsUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.util.UiMessenger as ComposerFeature

class FormAppViewModel(
    translationsRepository: TranslationsRepository,
    errorHandler: ErrorHandler,
    toastHandler: ComposerFeature
) : BaseViewModel(translationsRepository) {

    internal val _formState =
        MutableStateFlow(
            FormAppTranslationsUiModel(
                "", "", ""
            )
        )

    /**
     * Exposes the same flow read-only; updates go through _formState.
     */
    val formState get() = _formState as StateFlow<FormAppTranslationsUiModel>

    init {
        viewModelScope.launch {
            FormAppLoadCoroutine(this@FormAppViewModel)(this)
        }
    }

}
