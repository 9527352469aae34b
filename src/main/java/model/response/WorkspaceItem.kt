package model.response

import kotlinx.serialization.Serializable

/**
 * Represents a workspace blog item from the global search response.
 */
@Serializable
data class WorkspaceItem(
    val id: String,
    val name: String? = "",
    val imageUrls: ImageUrls? = null,
    val target: TeamItem? = null,
    val initials: String? = "",
    val defaultTitle: String? = "",
    val visibility: String? = null,
    val members: List<String>? = null,
) : BlogItemBase()
