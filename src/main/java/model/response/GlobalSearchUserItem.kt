package model.response

import kotlinx.serialization.Serializable

/**
 * A person found by the global search, with the avatar, initials and colour to show for them.
 */
@Serializable
data class GlobalSearchUserItem(
    val id: String = "",
    val displayName: String? = "",
    val imageUrls: ImageUrls2? = null,
    val initials: String? = "",
    val color: String? = "",
    val properties: UserProperties? = null,
) : GlobalSearchDataResponseBase() {
    /**
     * Used by [GlobalSearchUserItemSerializer]: bit i of [seen1] is set when element i was read,
     * and a field whose bit is clear takes its default.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        displayName: String?,
        imageUrls: ImageUrls2?,
        initials: String?,
        color: String?,
        properties: UserProperties?,
    ) : this(
        id = if ((seen1 and (1 shl 0)) != 0 && id != null) id else "",
        displayName = if ((seen1 and (1 shl 1)) != 0) displayName else "",
        imageUrls = if ((seen1 and (1 shl 2)) != 0) imageUrls else null,
        initials = if ((seen1 and (1 shl 3)) != 0) initials else "",
        color = if ((seen1 and (1 shl 4)) != 0) color else "",
        properties = if ((seen1 and (1 shl 5)) != 0) properties else null,
    )
}
