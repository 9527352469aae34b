/*
 * Fetches communities from the view model's community repository, clears the refresh flag and
 * stores the list in pageState with loading turned off.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

internal class ContentFeedLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val contentFeedData = communityRepository.fetchCommunities()

        sectionsRefreshing.postValue(false)
        pageState.update {
            pageState.value.copy(
                    data = contentFeedData,
                    isLoading = false)
        }
    }
}
