package app.base

import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import app.analytics.LocationFixRecent
import kotlinx.coroutines.flow.update

/**
 * Reports the item under the stored user id, using the reason currently selected in the UI state,
 * then marks the report as sent.
 */
internal suspend fun ReportUserViewModel.ReportUserCoroutine() {
    contactRepository.reportItem(ReportItemRequest(
        reportedItemId = sharedPrefsStorage.getUserId(),
        itemType = TargetTypeEnum.USER,
        groundId = (state.value as ReportUiState).selectedReason.id,
        false))
    mutableState.update { it.copy(isReportItemSent = LocationFixRecent) }
}
