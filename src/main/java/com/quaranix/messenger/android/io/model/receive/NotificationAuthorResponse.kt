/*
 * Response model for a notification author, holding six required, non-null properties. It is a
 * plain class, so equals, hashCode and toString are written by hand, and all three use the same
 * six properties.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NotificationAuthorResponse(
  val id: String,
  val displayName: String,
  val displayNameInitials: String,
  val slug: String,
  val imageUrls: ImageUrls,
  val color: String
) {

  /**
   * Two authors are equal only when all six properties match; imageUrls is compared through its
   * own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NotificationAuthorResponse) return false

    if (id != other.id) return false
    if (displayName != other.displayName) return false
    if (displayNameInitials != other.displayNameInitials) return false
    if (slug != other.slug) return false
    if (color != other.color) return false
    if (imageUrls != other.imageUrls) return false

    return true
  }

  /**
   * Combines the six property hashes in the same order each time with the usual 31 multiplier, so
   * objects that are equal under equals get equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + displayName.hashCode()
    result = 31 * result + displayNameInitials.hashCode()
    result = 31 * result + slug.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + imageUrls.hashCode()
    return result
  }

  /**
   * Prints every property, including imageUrls through its own toString.
   */
  override fun toString(): String {
    return "NotificationAuthorResponse(" +
        "id=$id, " +
        "displayName=$displayName, " +
        "displayNameInitials=$displayNameInitials, " +
        "slug=$slug, " +
        "color=$color, " +
        "imageUrls=$imageUrls" +
        ")"
  }
}
