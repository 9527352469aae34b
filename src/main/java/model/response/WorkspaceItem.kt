package model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Represents a workspace blog item from the global search response.
 */
@Serializable
data class WorkspaceItem(
    val id: String,
    val name: String? = "",
    val imageUrls: ImageUrls2? = null,
    val target: SearchDataTarget? = null,
    val initials: String? = "",
    val defaultTitle: String? = "",
    val visibility: String? = null,
    val members: List<String>? = null,
) : GlobalSearchDataResponseBase() {
    /**
     * Used by [WorkspaceItemSerializer]: bit i of [seen1] is set when element i was read, and an
     * element that was not read keeps its default. id is required.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        name: String?,
        imageUrls: ImageUrls2?,
        target: SearchDataTarget?,
        initials: String?,
        defaultTitle: String?,
        visibility: String?,
        members: List<String>?,
    ) : this(
        id = if ((seen1 and 0x1) != 0) id!! else missingElements(seen1, 0x1, WorkspaceItemSerializer.descriptor),
        name = if ((seen1 and 0x2) != 0) name else "",
        imageUrls = if ((seen1 and 0x4) != 0) imageUrls else null,
        target = if ((seen1 and 0x8) != 0) target else null,
        initials = if ((seen1 and 0x10) != 0) initials else "",
        defaultTitle = if ((seen1 and 0x20) != 0) defaultTitle else "",
        visibility = if ((seen1 and 0x40) != 0) visibility else null,
        members = if ((seen1 and 0x80) != 0) members else null,
    )

    companion object {
        /** Child serializers by element index, for [WorkspaceItemSerializer]. */
        internal val memberSerializers = childSerializerTable(
            String.serializer(),
            String.serializer(),
            ImageUrlsSerializer,
            SearchDataTargetSerializer,
            String.serializer(),
            String.serializer(),
            String.serializer(),
            ListSerializer(String.serializer()),
        )
    }
}
