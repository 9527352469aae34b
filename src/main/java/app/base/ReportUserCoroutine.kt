package app.base

import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import app.analytics.LocationFixRecent
import kotlinx.coroutines.flow.update

/**
 * Reports the user the screen was opened for ([ReportUserViewModel.userId]), with the message
 * typed in the form, then marks the report as sent.
 */
internal suspend fun ReportUserViewModel.ReportUserCoroutine() {
    contactRepository.reportItem(ReportItemRequest(
        targetId = userId,
        targetType = TargetTypeEnum.USER,
        message = state.value.content.message,
        false))
    mutableState.update { it.copy(state = LocationFixRecent.INSTANCE) }
}
