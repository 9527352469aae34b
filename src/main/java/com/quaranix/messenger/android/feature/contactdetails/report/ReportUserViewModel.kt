package com.quaranix.messenger.android.feature.contactdetails.report

import analytics.StateLoadable
import androidx.lifecycle.ViewModel
import app.chat.ContactRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.quaranix.beats.engage.android.R
import app.prefs.SharedPrefsStorage
import app.base.ReportUiState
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
     * Fills the form's texts in the current translations: the report wording when
     * [reportUserOrPost] is set, else the block wording (which shares the report's message hint).
     */
    suspend fun loadReportData() {
        val texts = withContext(Dispatchers.IO) {
            if (reportUserOrPost) {
                listOf(R.string.report_user_title, R.string.report_user_question, R.string.report_user_reason,
                    R.string.report_user_hint, R.string.report_user_button)
            } else {
                listOf(R.string.block_user_title, R.string.block_user_question, R.string.block_user_reason,
                    R.string.report_user_hint, R.string.block_user_button)
            }.map { translationsRepository.getStringBlocking(it) }
        }
        mutableState.update {
            it.copy(content = it.content.copy(title = texts[0], question = texts[1], reason = texts[2], hint = texts[3], button = texts[4]))
        }
    }
}
