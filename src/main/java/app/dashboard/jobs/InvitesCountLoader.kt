/*
 * Reads locally stored communities of type INVITATIONS, stores them in communityInvitesState and
 * derives the community invite texts in profileState from their count. Unlike the other loaders,
 * it never posts to sectionsRefreshing.
 */
package app.dashboard.jobs

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import kotlinx.coroutines.flow.update

internal class InvitesCountLoader(private val viewModel: DashboardViewModel) {

    suspend operator fun invoke() = viewModel.run {
        val invitesData = communityRepository.localCommunities(0, CommunityLocalType.INVITATIONS)
        val invitesCount = invitesData.size

        communityInvitesState.update {
            communityInvitesState.value.copy(
                    data = invitesData,
                    isLoading = false)
        }
        // Copying from the current profile value keeps fields set elsewhere, such as the event
        // invite texts written by CommunityInvitesLoader, so only the two community texts change.
        profileState.update {
            it.copy(
                    emptyCommunitiesWithInvitesButton = textPlural(
                            R.plurals.dashboard_empty_section_with_invites_button,
                            invitesCount,
                            invitesCount
                    ),
                    communitiesInvitesBarText = textPlural(
                            R.plurals.dashboard_section_invites_bar_text,
                            invitesCount,
                            invitesCount
                    )
            )
        }
    }
}
