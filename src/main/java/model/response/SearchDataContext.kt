/*
 * Serializable item context with a required id and target; display name, initials and image URLs
 * are optional and have defaults.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class ItemContext(
    val id: String,
    val displayName: String? = "",
    val initials: String? = "",
    val imageUrls: ImageUrls2? = ImageUrls2.EMPTY,
    val target: SearchDataTarget
) {
    companion object
}
