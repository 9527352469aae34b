/*
 * Fetches launchpad responses, treats the first one as the result, and merges new links from a
 * later response into it before storing it in launchpadState. A null or empty response changes
 * nothing apart from the refresh flag.
 */
package app.dashboard.jobs

import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

internal class LaunchpadLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val launchpadResponse = launchpadRepository.fetchLaunchpad()

        sectionsRefreshing.postValue(false)
        if (!launchpadResponse.isNullOrEmpty()) {
            val resultResponse = launchpadResponse.first()
            val responseList = launchpadResponse.drop(1)

            // merge the new links of the first following item that has any into the first item
            for (response in responseList) {
                val existingItems = resultResponse.data?.content?.map { it.title }?.toSet() ?: emptySet()
                val itemsToAdd = response.data?.content ?: emptyList()

                if (itemsToAdd.isEmpty()) continue

                // The merge changes the first response's content list in place and skips titles
                // already present. For example, A,B merged with B,C adds only C, and the break
                // means no later response is read.
                resultResponse.data?.content?.addAll(itemsToAdd.filterNot { it.title in existingItems })
                break
            }

            if (!resultResponse.data?.content.isNullOrEmpty())
                launchpadState.update { launchpadState.value.copy(data = resultResponse, isLoading = false) }
            else
                sectionsState.emit(sectionsState.value.filterNot { it.name == "launchpad" })
        }
    }
}
