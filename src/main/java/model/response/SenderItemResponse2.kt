/*
 * Holds sender data for serialization, with serial names fixed by SerialName and value semantics
 * written out by hand. Properties without defaults (id, slug, created, modified, public,
 * imageUrls) must be present when decoded, while the five with null defaults may be absent. equals
 * and hashCode cover the same eleven properties, so two items are equal only when every field
 * matches.
 */
package model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SenderItemResponse2(
    @JvmField @SerialName("id") val id: String,
    @JvmField @SerialName("slug") val slug: String,
    @JvmField @SerialName("created") val created: Long,
    @JvmField @SerialName("modified") val modified: Long,
    @JvmField @SerialName("displayName") val displayName: String? = null,
    @JvmField @SerialName("displayNameInitials") val displayNameInitials: String? = null,
    @JvmField @SerialName("color") val color: String? = null,
    @JvmField @SerialName("public") val isPublic: Boolean,
    @JvmField @SerialName("imageUrls") val imageUrls: ImageUrls2,
    @JvmField @SerialName("type") val typeName: String? = null,
    @JvmField @SerialName("externalWorkspaceMember") val externalWorkspaceMember: Boolean? = null
) {
  /**
   * Builds an item from only imageUrls and externalWorkspaceMember, filling strings with the empty
   * string, both timestamps with 0 and isPublic with true.
   */
  constructor(imageUrls: ImageUrls2, externalWorkspaceMember: Boolean?) : this("", "", 0L, 0L, "",
      "", "", true, imageUrls, "", externalWorkspaceMember)

  /**
   * Compares all eleven properties in declaration order and returns false at the first mismatch.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SenderItemResponse2) {
      return false
    }
    if (id != other.id) {
      return false
    }
    if (slug != other.slug) {
      return false
    }
    if (created != other.created) {
      return false
    }
    if (modified != other.modified) {
      return false
    }
    if (displayName != other.displayName) {
      return false
    }
    if (displayNameInitials != other.displayNameInitials) {
      return false
    }
    if (color != other.color) {
      return false
    }
    if (isPublic != other.isPublic) {
      return false
    }
    if (imageUrls != other.imageUrls) {
      return false
    }
    if (typeName != other.typeName) {
      return false
    }
    if (externalWorkspaceMember != other.externalWorkspaceMember) {
      return false
    }
    return true
  }

  /**
   * Combines the same properties as equals using the usual 31 multiplier and taking 0 for a null
   * property, so equal items give equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + slug.hashCode()
    result = 31 * result + created.hashCode()
    result = 31 * result + modified.hashCode()
    result = 31 * result + (displayName?.hashCode() ?: 0)
    result = 31 * result + (displayNameInitials?.hashCode() ?: 0)
    result = 31 * result + (color?.hashCode() ?: 0)
    result = 31 * result + isPublic.hashCode()
    result = 31 * result + imageUrls.hashCode()
    result = 31 * result + (typeName?.hashCode() ?: 0)
    result = 31 * result + (externalWorkspaceMember?.hashCode() ?: 0)
    return result
  }

  /**
   * Prints isPublic under the label public, matching its serial name.
   */
  override fun toString(): String =
      "SenderItemResponse(id=" + id + ", slug=" + slug + ", created=" + created + ", modified=" +
          modified + ", displayName=" + displayName + ", displayNameInitials=" +
          displayNameInitials + ", color=" + color + ", public=" + isPublic + ", imageUrls=" +
          imageUrls + ", typeName=" + typeName + ", externalWorkspaceMember=" +
          externalWorkspaceMember + ")"

  /**
   * The empty companion is where the serialization plugin places serializer() for this class.
   */
  companion object {}
}
