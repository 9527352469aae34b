/*
 * Carries optional cover and avatar image URLs. Avatar has no default, so the constructor needs it
 * even when it is null.
 */
package model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.haiilo.mobile.shared.data.model.response.ImageUrls")
data class ImageUrls2(
    val cover: String? = null,
    val avatar: String?
) {
    override fun toString(): String = "ImageUrls(cover=$cover, avatar=$avatar)"

    companion object {
        val EMPTY = ImageUrls2(null, null)
    }
}
