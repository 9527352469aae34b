package events

import app.chat.model.AttachmentItem

/**
 * The events as the dashboard reads them: upcoming events and the invitations the user has not
 * answered yet, each straight from the server.
 */
interface EventDataSource {

    /** The next upcoming events (one page, soonest first); null when the server can't be reached. */
    suspend fun fetchEvents(): List<AttachmentItem>?

    /** The upcoming events the user is invited to and has not answered; empty when none or offline. */
    suspend fun communityEvents(): List<AttachmentItem>

    /** Event [idOrSlug] as the server holds it now; null when it can't be loaded. */
    suspend fun fetchEvent(idOrSlug: String): AttachmentItem?
}
