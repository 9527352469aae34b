/*
 * Hilt ViewModel for a non-native app screen. It reads the app passed in through saved state and
 * exposes translated texts as a state flow that starts with two empty strings. Loading starts in
 * init on viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.quaranix.messenger.android.feature.apps

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.AppResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.data.TranslationsRepository
import app.base2.BaseViewModel
import app.inject.LoadTranslationsCoroutine
import app.inject.NonNativeAppTranslationsUiModel

@HiltViewModel
class NonNativeAppsViewModel @Inject constructor(
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(translationsRepository) {

    /**
     * Null when the nonNativeApp argument is absent.
     */
    val appResponse: AppResponse? = savedStateHandle["nonNativeApp"]

    val mutableUiState =
        MutableStateFlow(NonNativeAppTranslationsUiModel("", ""))
    /**
     * This is the same object as mutableUiState, not a read-only copy.
     */
    val uiState = mutableUiState

    init {
        viewModelScope.launch { LoadTranslationsCoroutine.load(this@NonNativeAppsViewModel) }
    }
}
