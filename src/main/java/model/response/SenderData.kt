/*
 * Describes a message sender by a required id plus an optional display name, initials, image URLs
 * and color. The annotation fixes its serial name, independent of the class name.
 */
package model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.SenderData")
data class SenderData(
  val id: String,
  val displayName: String? = null,
  val initials: String? = null,
  val imageUrls: ImageUrls2? = null,
  val color: String? = null,
)
