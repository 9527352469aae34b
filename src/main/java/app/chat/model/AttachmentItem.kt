package app.chat.model

import com.quaranix.messenger.android.io.model.EventStatus
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.ParticipationPermission
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse

/**
 * One event as the events list stores it (`event` table of the memory database): what it is,
 * when and where it takes place, who hosts it and what the user may do. Times are epoch
 * milliseconds, start and end dates the server's ISO strings.
 */
data class AttachmentItem(
    @JvmField val id: String,
    @JvmField val slug: String?,
    @JvmField val typeName: String?,
    @JvmField val created: Long?,
    @JvmField val modified: Long?,
    @JvmField val displayNameInitials: String?,
    @JvmField val displayName: String?,
    @JvmField val color: String?,
    @JvmField val visibilityName: String?,
    @JvmField val imageUrls: ImageUrls?,
    @JvmField val defaultLanguage: String?,
    @JvmField val usedLanguage: String?,
    @JvmField val deleted: Boolean?,
    @JvmField val name: String?,
    @JvmField val place: String?,
    @JvmField val description: String?,
    @JvmField val startDate: String?,
    @JvmField val endDate: String?,
    @JvmField val timezone: String?,
    @JvmField val fullDay: Boolean?,
    @JvmField val showParticipants: Boolean?,
    @JvmField val requestDefiniteAnswer: Boolean?,
    @JvmField val status: EventStatus?,
    @JvmField val attendingCount: Int?,
    @JvmField val isPublic: Boolean?,
    @JvmField val limitedParticipants: Int?,
    @JvmField val participationPermission: ParticipationPermission?,
    @JvmField val host: SenderItemResponse?,
) : java.io.Serializable
