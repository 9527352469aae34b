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
    val imageUrls: ImageUrls2? = null,
    val initials: String? = "",
    val defaultTitle: String? = "",
    val startTimestamp: Long? = 0,
    val endTimestamp: Long? = 0,
    val numberOfAttendees: Int?,
    val timezone: String?,
    val place: String?,
) : GlobalSearchDataResponseBase() {
    /**
     * Used by [GlobalSearchEventItemSerializer]: bit i of [seen1] is set when element i was read,
     * and an element that was not read keeps its default. description, numberOfAttendees,
     * timezone and place are required.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        name: String?,
        description: String?,
        imageUrls: ImageUrls2?,
        initials: String?,
        defaultTitle: String?,
        startTimestamp: Long?,
        endTimestamp: Long?,
        numberOfAttendees: Int?,
        timezone: String?,
        place: String?,
    ) : this(
        id = if ((seen1 and 0x1) != 0) id else "",
        name = if ((seen1 and 0x2) != 0) name else "",
        description = if ((seen1 and 0x704) == 0x704) description else missingElements(seen1, 0x704, GlobalSearchEventItemSerializer.descriptor),
        imageUrls = if ((seen1 and 0x8) != 0) imageUrls else null,
        initials = if ((seen1 and 0x10) != 0) initials else "",
        defaultTitle = if ((seen1 and 0x20) != 0) defaultTitle else "",
        startTimestamp = if ((seen1 and 0x40) != 0) startTimestamp else 0,
        endTimestamp = if ((seen1 and 0x80) != 0) endTimestamp else 0,
        numberOfAttendees = numberOfAttendees,
        timezone = timezone,
        place = place,
    )
}
