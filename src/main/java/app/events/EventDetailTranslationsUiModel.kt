/*
 * Holds the translated labels and the date and time text for an event detail screen as one
 * immutable value.
 */
package app.events

/**
 * endDate is the only nullable field.
 */
internal data class EventDetailTranslationsUiModel(
    val labelLocation: String,
    val labelAbout: String,
    val tabInfo: String,
    val tabTimeline: String,
    val labelPrivate: String,
    val labelPrivateInfo: String,
    val labelHostedBy: String,
    val startDate: String,
    val endDate: String?,
    val labelAdmins: String,
    val labelOptions: String,
    val shareEvent: String,
    val labelReply: String,
    val startTime: String,
    val endTime: String,
    val labelParticipants: String,
    val attendingParticipants: String,
)
