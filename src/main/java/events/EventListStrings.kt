package events

/**
 * The labels of the event list screen, in the current translations; the list view model starts
 * with all of them empty and fills them once they are loaded.
 */
data class EventListStrings(
    val eventsLabel: String,
    val tabAll: String,
    val tabInvited: String,
    val tabAttending: String,
    val labelEmptyList: String,
    val labelPrivateEvent: String,
    val labelOngoing: String,
    val stringReplyLabel: String,
    val stringAllSeatsTaken: String,
    val stringReplyAttending: String,
    val stringReplyDecline: String,
    val stringReplyMaybe: String,
    val labelAttendingEventsEmptyList: String,
    val labelInvitedEventsEmptyList: String,
)
