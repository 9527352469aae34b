package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.EventStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One event with its details, host and the current user's rights on it. JSON "public" is
 * [isPublic] and "_permissions" is [participationPermission].
 */
@Keep
@JsonClass(generateAdapter = true)
data class EventDetailsResponse(
    val id: String,
    val slug: String,
    val typeName: String,
    val created: Long,
    val modified: Long,
    val displayNameInitials: String,
    val displayName: String,
    val color: String,
    val imageUrls: ImageUrls?,
    val defaultLanguage: String? = null,
    val usedLanguage: String? = null,
    val deleted: Boolean,
    val name: String? = null,
    val place: String? = null,
    val description: String,
    val startDate: String,
    val endDate: String,
    val timezone: String,
    val fullDay: Boolean,
    val showParticipants: Boolean,
    val requestDefiniteAnswer: Boolean,
    val attendingCount: Int,
    val host: SenderItemResponse?,
    @Json(name = "public") val isPublic: Boolean,
    val status: EventStatus?,
    val limitedParticipants: ParticipantsLimit? = null,
    @Json(name = "_permissions") val participationPermission: ParticipationPermission,
)
