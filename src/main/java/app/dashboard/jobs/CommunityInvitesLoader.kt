/*
 * Loads community events through the view model's event repository and publishes them in two
 * places: the list goes into welcomeState, and its size drives both plural invite texts in
 * profileState. Because the body runs inside viewModel.run, it reaches the view model's
 * repositories and state holders directly.
 */
package app.dashboard.jobs

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

class CommunityInvitesLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val communityEventsData = eventRepository.communityEvents()
        val invitesCount = communityEventsData.size

        // The refresh flag is reset only after the fetch returns, so if communityEvents throws,
        // the flag is not cleared here.
        sectionsRefreshing.postValue(false)
        welcomeState.update {
            welcomeState.value.copy(
                    data = communityEventsData,
                    isLoading = false)
        }
        profileState.update {
            it.copy(
                    emptyEventsWithInvitesButton = textPlural(
                            R.plurals.dashboard_empty_section_with_invites_button,
                            invitesCount,
                            invitesCount
                    ),
                    eventsInvitesBarText = textPlural(
                            R.plurals.dashboard_section_invites_bar_text,
                            invitesCount,
                            invitesCount
                    )
            )
        }
    }
}
