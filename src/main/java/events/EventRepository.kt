package events

import app.chat.model.AttachmentItem
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.EventResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase

/**
 * The events: what [EventDataSource] reads, plus the server API and the memory database whose
 * `event` and `eventRemoteKeys` tables cache the paged event lists (filled by the list screen's
 * remote mediator from [api] into [database]).
 */
interface EventRepository : EventDataSource {
    val api: CoyoApiInterface
    val database: CoyoMemoryDatabase

    /** Event [idOrSlug] loaded from the server (GET api/events/{idOrSlug}); null when refused. */
    override suspend fun fetchEvent(idOrSlug: String): AttachmentItem? {
        val response = api.getEvent(idOrSlug)
        return response.body()?.takeIf { response.isSuccessful }?.toEventItem()
    }
}

/** The event as the screens hold it ([AttachmentItem]); the server's single event names no host. */
fun EventResponse.toEventItem() = AttachmentItem(
    id = id,
    slug = slug,
    typeName = typeName,
    created = created,
    modified = modified,
    displayNameInitials = displayNameInitials,
    displayName = displayName,
    color = color,
    visibilityName = visibilityName,
    imageUrls = imageUrls,
    defaultLanguage = defaultLanguage,
    usedLanguage = usedLanguage,
    deleted = deleted,
    name = name,
    place = place,
    description = description,
    startDate = startDate,
    endDate = endDate,
    timezone = timezone,
    fullDay = fullDay,
    showParticipants = showParticipants,
    requestDefiniteAnswer = requestDefiniteAnswer,
    status = status,
    attendingCount = attendingCount,
    isPublic = isPublic,
    limitedParticipants = null,
    participationPermission = null,
    host = null,
)
