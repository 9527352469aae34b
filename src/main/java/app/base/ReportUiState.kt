package app.base

import analytics.StateLoadable
import reporting.ReportUserData

/** What the report user screen shows: how far loading has got, and the form. */
data class ReportUiState(
    val state: StateLoadable,
    val content: ReportUserData,
)
