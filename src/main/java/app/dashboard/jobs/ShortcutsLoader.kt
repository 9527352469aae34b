/*
 * Fetches pages from the page repository, clears the refresh flag and stores the result in
 * recentContentState with loading off, even when the list is empty.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

internal class ShortcutsLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val shortcutsData = pageRepository.pages()

        sectionsRefreshing.postValue(false)
        recentContentState.update {
            recentContentState.value.copy(
                    data = shortcutsData,
                    isLoading = false)
        }
    }
}
