/*
 * Holds optional image metadata for an attachment; the image defaults to null, and toString labels
 * the value AttachmentMetadata.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentMetadata2(
  val image: ImageMetaData2? = null,
) {
  override fun toString(): String = "AttachmentMetadata(image=$image)"
}
