/*
 * Builds the dashboard time-off card from the HR integration status, the user's time-off list and
 * the leave balance. When integration is off, it removes the "time-off" section from sectionsState
 * and stops. Otherwise it picks the earliest active absence that has not yet ended, formats its
 * start and end day and short month, and chooses texts by the balance. The card goes to
 * communityState unless both the time-off list and the balance are null, in which case the section
 * is removed instead.
 */
package app.dashboard.jobs

import app.sync.orFalse
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update

class TimeOffLoader(
    private val viewModel: DashboardViewModel
) {

    /**
     * Statuses are compared after lowercasing, so "Approved" also matches.
     */
    private val activeStatuses = setOf("approved", "requested", "pending")

    suspend fun load() {
        val hrStatus = viewModel.timeoffRepository.getHrIntegrationStatus()
        val isEnabled = hrStatus?.hrisIntegration.orFalse()
        // The flag is cleared before the early return, so the refresh indicator stops on both
        // paths.
        viewModel.sectionsRefreshing.postValue(false)
        if (!isEnabled) {
            val sections = viewModel.sectionsState.value.filterNot { it.name == "time-off" }
            viewModel.sectionsState.emit(sections)
            return
        }
        val timeOffs = viewModel.timeoffRepository.getTimeOffs()
        val hrBalance = viewModel.timeoffRepository.getBalance()
        // A missing balance, or one of 0 or below, selects the no-more text.
        val paidLeaveDescription = if (hrBalance?.balance?.let { it.toDouble() > 0.0 } == true) {
            viewModel.text(R.string.time_off_paid_leave_description)
        } else {
            viewModel.text(R.string.time_off_paid_leave_no_more)
        }
        val balance = hrBalance?.balance?.toDouble()?.toString()

        // if no absences, then it's empty
        // If date is in the past, then also it's empty

        val currentTimeMillis = System.currentTimeMillis()
        // Keeps absences whose end is now or later and whose status is one of activeStatuses;
        // items with a null status are dropped.
        val activeTimeOff = timeOffs?.filter { item ->
            val status = item.status?.lowercase()
            item.endTime >= currentTimeMillis && status != null && status in activeStatuses
        }
        // The absence that starts soonest is shown; a null or empty list gives null and the
        // no-absences text.
        val timeoffContent = activeTimeOff?.minByOrNull { it.startTime }
        val upcomingAbsencesDescription = if (timeoffContent != null) {
            val amount = timeoffContent.amount

            // toInt truncates a fractional amount, so 2.5 becomes 2 for both the plural choice and
            // the shown number.
            viewModel.textPlural(
                R.plurals.time_off_requested,
                amount.toInt(),
                amount.toInt()
            )
        } else {
            viewModel.text(R.string.time_off_no_absences)
        }

        var startAt: String? = null
        var startMonth: String? = null
        var endAt: String? = null
        var endMonth: String? = null
        if (timeoffContent != null) {
            startAt =
                Calendar.getInstance().apply { time = Date(timeoffContent.startTime) }
                    .get(Calendar.DAY_OF_MONTH).toString()

            // MMM gives the abbreviated month name in the device's default locale.
            startMonth = SimpleDateFormat("MMM", Locale.getDefault()).format(Date(timeoffContent.startTime))

            endAt = Calendar.getInstance().apply { time = Date(timeoffContent.endTime) }
                .get(Calendar.DAY_OF_MONTH).toString()

            endMonth = SimpleDateFormat("MMM", Locale.getDefault()).format(Date(timeoffContent.endTime))
        }

        val paidDaysLeftText =
            hrBalance?.balance?.let { balance ->
                if (balance.toDouble() > 1) {
                    viewModel.text(R.string.time_off_balance_other)
                } else {
                    viewModel.text(R.string.time_off_balance_one)
                }
            } ?: ""

        val content = TimeoffUIModel(
            isTimeoffValid = timeOffs != null,
            isBalanceValid = hrBalance?.balance != null,
            dayoffTitle = viewModel.text(R.string.time_off_paid_leave),
            dayoffDescription = paidLeaveDescription,
            absenceTitle = viewModel.text(R.string.time_off_upcoming_absences),
            absenceDescription = upcomingAbsencesDescription,
            dayoffBalance = balance,
            dayoffBalanceDescription = paidDaysLeftText,
            absenceStartTime = startAt,
            absenceStartMonth = startMonth,
            absenceEndTime = endAt,
            absenceEndMonth = endMonth,
        )
        if (timeOffs == null && hrBalance?.balance == null) {
            val sections = viewModel.sectionsState.value.filterNot { it.name == "time-off" }
            viewModel.sectionsState.emit(sections)
        } else {
            viewModel.communityState.update { SectionUiState(content, false) }
        }
    }
}
