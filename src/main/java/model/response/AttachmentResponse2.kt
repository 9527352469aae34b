/*
 * Holds one attachment record for kotlinx.serialization, where only id is required and every other
 * property is nullable with a default of empty string, zero or null. A secondary constructor takes
 * a presence bitmask from AttachmentResponseSerializer and puts in defaults for elements that were
 * not read. Because of this, an absent field is told apart from a supplied value by the mask, not
 * by the value. The companion keeps the child serializers in the same index order as the
 * constructor parameters.
 */
package model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * Mask bits follow parameter order. For example, seen1 = 0x41 takes only id and downloadUrl from
 * the arguments, and name, contentType and the other ten fields fall back to their defaults.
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
     * Used by [AttachmentResponseSerializer]: bit i of [seen1] is set when element i was read, and
     * an element that was not read keeps its default. id is required.
     */
    internal constructor(
        seen1: Int,
        id: String?,
        name: String?,
        contentType: String?,
        length: Long?,
        created: Long?,
        modified: Long?,
        downloadUrl: String?,
        fileId: String?,
        modelId: String?,
        storage: AttachmentStorage2?,
        storageAvailable: Boolean?,
        metadata: AttachmentMetadata2?,
    ) : this(
        id = if ((seen1 and 0x1) != 0) id!! else missingElements(seen1, 0x1, AttachmentResponseSerializer.descriptor),
        name = if ((seen1 and 0x2) != 0) name else "",
        contentType = if ((seen1 and 0x4) != 0) contentType else "",
        length = if ((seen1 and 0x8) != 0) length else 0,
        created = if ((seen1 and 0x10) != 0) created else 0,
        modified = if ((seen1 and 0x20) != 0) modified else 0,
        downloadUrl = if ((seen1 and 0x40) != 0) downloadUrl else "",
        fileId = if ((seen1 and 0x80) != 0) fileId else null,
        modelId = if ((seen1 and 0x100) != 0) modelId else null,
        storage = if ((seen1 and 0x200) != 0) storage else null,
        storageAvailable = if ((seen1 and 0x400) != 0) storageAvailable else null,
        metadata = if ((seen1 and 0x800) != 0) metadata else null,
    )

    /**
     * Prints all twelve properties in declaration order, behind the AttachmentResponse prefix.
     */
    override fun toString(): String =
        "AttachmentResponse(id=$id, name=$name, contentType=$contentType, length=$length, created=$created" +
            ", modified=$modified, downloadUrl=$downloadUrl, fileId=$fileId, modelId=$modelId, storage=$storage" +
            ", storageAvailable=$storageAvailable, metadata=$metadata)"

    /**
     * If entries are reordered without changing the mask bits and parameters to match, an element
     * is paired with the wrong serializer.
     */
    companion object {
        /** Child serializers by element index, for [AttachmentResponseSerializer]. */
        internal val serializers = childSerializerTable(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Long.serializer(),
            Long.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            AttachmentStorage2.serializer(),
            Boolean.serializer(),
            AttachmentMetadataSerializer,
        )
    }
}
