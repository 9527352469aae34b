package model.response

import kotlinx.serialization.Serializable

/**
 * Defaults apply only when a key is absent from the input. An explicit JSON null still decodes as
 * null, so callers must handle both "" and null.
 */
@Serializable
data class AttachmentResponse2(
    val id: String,
    val name: String? = "",
    val contentType: String? = "",
    val length: Long? = 0,
    val created: Long? = 0,
    val modified: Long? = 0,
    val downloadUrl: String? = "",
    val fileId: String? = null,
    val modelId: String? = null,
    val storage: AttachmentStorage2? = null,
    val storageAvailable: Boolean? = null,
    val metadata: AttachmentMetadata2? = null
) {
    /**
     * The text prints the class name without the trailing 2, so log output matches the serial name
     * rather than the Kotlin class name.
     */
    override fun toString(): String =
        "AttachmentResponse(id=$id, name=$name, contentType=$contentType, length=$length, created=$created" +
            ", modified=$modified, downloadUrl=$downloadUrl, fileId=$fileId, modelId=$modelId, storage=$storage" +
            ", storageAvailable=$storageAvailable, metadata=$metadata)"
}
