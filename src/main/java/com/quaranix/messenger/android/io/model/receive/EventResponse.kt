package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.EventStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One event in a list of events. Only id, startDate and endDate are required; JSON "public" is
 * [isPublic] and [status] is the current user's participation.
 */
@Keep
@JsonClass(generateAdapter = true)
data class EventResponse(
    val id: String,
    val slug: String?,
    val typeName: String?,
    val created: Long?,
    val modified: Long?,
    val displayNameInitials: String?,
    val displayName: String?,
    val color: String?,
    val visibilityName: String? = null,
    val imageUrls: ImageUrls? = null,
    val defaultLanguage: String? = null,
    val usedLanguage: String? = null,
    val deleted: Boolean?,
    val name: String? = null,
    val place: String? = null,
    val description: String?,
    val startDate: String,
    val endDate: String,
    val timezone: String?,
    val fullDay: Boolean?,
    val showParticipants: Boolean?,
    val requestDefiniteAnswer: Boolean?,
    val attendingCount: Int?,
    @Json(name = "public") val isPublic: Boolean?,
    val status: EventStatus? = null,
    val limitedParticipants: ParticipantsLimit? = null,
)
