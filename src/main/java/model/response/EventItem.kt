package model.response

import kotlinx.serialization.Serializable

/**
 * Represents an event blog item from the global search response.
 */
@Serializable
data class EventItem(
    val id: String? = "",
    val name: String? = "",
    val description: String?,
    val imageUrls: ImageUrls? = null,
    val initials: String? = "",
    val defaultTitle: String? = "",
    val startTimestamp: Long? = 0,
    val endTimestamp: Long? = 0,
    val numberOfAttendees: Int?,
    val timezone: String?,
    val place: String?,
) : BlogItemBase()
