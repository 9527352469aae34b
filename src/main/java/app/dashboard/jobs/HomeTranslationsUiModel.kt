/*
 * Groups the home screen's localized strings as one immutable value: the welcome message, the
 * empty pages, events and communities sections, and the invites bars. Every field is non-null, so
 * each string must be supplied at construction.
 */
package app.dashboard.jobs

data class HomeTranslationsUiModel(
    val welcomeMessage: String,
    val noPagesTitle: String,
    val noPagesDescription: String,
    val noPagesButtonText: String,
    val emptySectionWithInvitesTitle: String,
    val emptyEventsWithInvitesDescription: String,
    val emptyEventsNoInvitesTitle: String,
    val emptyEventsNoInvitesDescription: String,
    val emptyEventsNoInvitesButton: String,
    val invitesBarButton: String,
    val emptyCommunitiesNoInvitesTitle: String,
    val emptyCommunitiesNoInvitesDescription: String,
    val emptyCommunitiesNoInvitesButton: String,
    val emptyCommunitiesWithInvitesDescription: String,
    val emptyCommunitiesWithInvitesButton: String,
    val emptyEventsWithInvitesButton: String,
    val communitiesInvitesBarText: String,
    val eventsInvitesBarText: String,
    val moreLinks: String,
    val viewAll: String
)
