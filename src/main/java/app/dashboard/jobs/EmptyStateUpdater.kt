/*
 * Fills the dashboard profile state with a greeting and the localized texts for the no-pages and
 * empty-section states. It reads the stored user id, fetches that contact, and builds the welcome
 * message from the contact's first name through the translation helper. When the contact or its
 * first name is null, the greeting is an empty string. Every other field comes from
 * viewModel.text, and copy keeps any profile field not listed here.
 */
package app.dashboard.jobs

import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.dashboard.DashboardViewModel
import kotlinx.coroutines.flow.update

class EmptyStateUpdater(
    private val viewModel: DashboardViewModel
) {
    suspend fun load() {
        val userId = viewModel.sharedPrefsStorage.getUserId()
        val contact = viewModel.contactRepository.contactApi.fetchContact(userId)

        // The contact fetch runs before update because the update lambda can run more than once
        // when the state changes concurrently, and it should not repeat network work.
        viewModel.profileState.update { currentState ->
            currentState.copy(
                welcomeMessage = contact?.firstName?.let { name ->
                    viewModel.welcomeMessageTranslationHelper.getWelcomeText(
                        name
                    )
                } ?: "",
                noPagesTitle = viewModel.text(R.string.dashboard_no_pages_title),
                noPagesDescription = viewModel.text(R.string.dashboard_no_pages_description),
                noPagesButtonText = viewModel.text(R.string.dashboard_no_pages_button),
                emptySectionWithInvitesTitle = viewModel.text(R.string.dashboard_empty_section_with_invites_title),
                emptyEventsWithInvitesDescription = viewModel.text(R.string.dashboard_empty_events_with_invites_description),
                emptyEventsNoInvitesTitle = viewModel.text(R.string.dashboard_empty_events_no_invites_title),
                emptyEventsNoInvitesDescription = viewModel.text(R.string.dashboard_empty_events_no_invites_description),
                emptyEventsNoInvitesButton = viewModel.text(R.string.dashboard_empty_events_no_invites_button),
                invitesBarButton = viewModel.text(R.string.dashboard_section_invites_bar_button),
                emptyCommunitiesNoInvitesTitle = viewModel.text(R.string.dashboard_empty_communities_no_invites_title),
                emptyCommunitiesNoInvitesDescription = viewModel.text(R.string.dashboard_empty_communities_no_invites_description),
                emptyCommunitiesNoInvitesButton = viewModel.text(R.string.dashboard_empty_communities_no_invites_button),
                emptyCommunitiesWithInvitesDescription = viewModel.text(R.string.dashboard_empty_communities_with_invites_description),
                moreLinks = viewModel.text(R.string.shared_more_links),
                viewAll = viewModel.text(R.string.home_view_all)
            )
        }
    }
}
