/*
 * Fetches events from the view model's event repository, clears the sectionsRefreshing flag, then
 * replaces timeoffState with a non-loading SectionUiState holding those events.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

class ContentLoader(
    private val viewModel: DashboardViewModel,
) {
    suspend fun load() {
        val events = viewModel.eventRepository.fetchEvents()
        viewModel.sectionsRefreshing.postValue(false)
        viewModel.timeoffState.update { SectionUiState(events, false) }
    }
}
