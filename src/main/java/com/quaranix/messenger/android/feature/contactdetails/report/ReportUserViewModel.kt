package com.quaranix.messenger.android.feature.contactdetails.report

import analytics.StateLoadable
import androidx.lifecycle.ViewModel
import app.chat.ContactRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope
import app.prefs.SharedPrefsStorage
import app.base.ReportUiState
import app.base.ReportUserStateUpdate
import reporting.ReportUserData
import app.data.TranslationsRepository

@HiltViewModel
class ReportUserViewModel @Inject constructor(
    val contactRepository: ContactRepository,
    val translationsRepository: TranslationsRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
) : ViewModel() {
    /**
     * Starts in the Initial loadable state with six empty fields of report data until loading
     * replaces them.
     */
    val mutableState = MutableStateFlow(ReportUiState(StateLoadable.Initial, ReportUserData("", "", "", "", "", "")))
    /**
     * Read-only view of mutableState; only the view model writes it.
     */
    val state: StateFlow<ReportUiState> = mutableState
    /**
     * Set by the activity from its intent before loading starts; false when the extra is absent.
     */
    var reportUserOrPost: Boolean = false
    /**
     * The id of the user reported, set by the activity from its intent.
     */
    var userId: String = ""

    /**
     * Fills the form's texts in the current translations through [ReportUserStateUpdate]: the
     * report wording when [reportUserOrPost] is set, else the block wording (which shares the
     * report's message hint).
     */
    fun loadReportData() {
        ReportUserStateUpdate(this, null).invoke(viewModelScope, null)
    }
}
