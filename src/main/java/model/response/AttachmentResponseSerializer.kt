/*
 * Converts AttachmentResponse2 values to and from kotlinx.serialization formats as a structure of
 * twelve elements in a fixed order. The descriptor, childSerializers and both decode paths must
 * keep the same index order. Each index from 0 to 11 links an element name to its serializer and
 * to one bit of the presence mask. Decoding reads each element into a local variable, records
 * which elements it saw, and passes the values and the mask to the AttachmentResponse2
 * constructor. Encoding always writes id, and writes each optional element unless its value passes
 * the skip test below and the format leaves defaults out.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A stateless singleton: its descriptor is built once and shared by every encode and decode call.
 */
object AttachmentResponseSerializer :
    GeneratedSerializer<AttachmentResponse2> {

    /**
     * Only element 0, id, is marked non-optional; the other eleven are optional, so the input may
     * leave them out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.haiilo.mobile.shared.data.model.response.AttachmentResponse",
        this,
        12
    )
        .apply {
            addElement("id", false)
            addElement("name", true)
            addElement("contentType", true)
            addElement("length", true)
            addElement("created", true)
            addElement("modified", true)
            addElement("downloadUrl", true)
            addElement(
                "fileId",
                true
            )
            addElement(
                "modelId",
                true
            )
            addElement("storage", true)
            addElement("storageAvailable", true)
            addElement("metadata", true)
        }

    /**
     * Returns one serializer per element in descriptor order. Only id's serializer is
     * non-nullable. Storage uses entry 9 of AttachmentResponse2.serializers and metadata uses
     * AttachmentMetadataSerializer, the same ones that deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer, String.serializer().nullable, String.serializer().nullable,
            Long.serializer().nullable, Long.serializer().nullable, Long.serializer().nullable, String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            AttachmentResponse2.serializers[9].nullable, Boolean.serializer().nullable, AttachmentMetadataSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): AttachmentResponse2 {
        val desc = descriptor
        val inp = decoder.beginStructure(desc)
        val serializers = AttachmentResponse2.serializers
        // In sequential mode the decoder supplies every element in index order, so the first
        // branch reads all twelve directly; otherwise the loop asks for each next index.
        var str = inp.decodeSequentially()
        var id: String? = null
        var name: String? = null
        var contentType: String? = null
        var length: Long? = null
        var created: Long? = null
        var modified: Long? = null
        var downloadUrl: String? = null
        var fileId: String? = null
        var modelId: String? = null
        var storage: AttachmentStorage2? = null
        var storageAvailable: Boolean? = null
        var metadata: AttachmentMetadata2? = null
        // Presence mask: bit n is set once element n has been read. For example, reading only id
        // and length gives 1 or 8 = 9.
        var idx = 0
        if (str) {
            id = inp.decodeStringElement(desc, 0)
            // Sequential mode reads every element, so all twelve bits are set at once (0xFFF =
            // 4095).
            idx = 0xFFF
            name = inp.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
            contentType = inp.decodeNullableSerializableElement(desc, 2, String.serializer(), null)
            length = inp.decodeNullableSerializableElement(desc, 3, Long.serializer(), null)
            created = inp.decodeNullableSerializableElement(desc, 4, Long.serializer(), null)
            modified = inp.decodeNullableSerializableElement(desc, 5, Long.serializer(), null)
            downloadUrl = inp.decodeNullableSerializableElement(desc, 6, String.serializer(), null)
            fileId = inp.decodeNullableSerializableElement(desc, 7, String.serializer(), null)
            modelId = inp.decodeNullableSerializableElement(desc, 8, String.serializer(), null)
            storage = inp.decodeNullableSerializableElement(desc, 9, serializers[9], null)
            storageAvailable = inp.decodeNullableSerializableElement(desc, 10, Boolean.serializer(), null)
            metadata = inp.decodeNullableSerializableElement(desc, 11, AttachmentMetadataSerializer, null)
        } else {
            var run = true
            while (run) {
                // Returns the index of the next element present in the input, or -1 when the
                // structure is exhausted, which stops the loop.
                val elem = inp.decodeElementIndex(desc)
                // Any index outside 0..11 throws UnknownFieldException, so a new element must be
                // added here and in the descriptor together.
                when (elem) {
                    -1 -> run = false
                    0 -> {
                        id = inp.decodeStringElement(desc, elem)
                        idx = idx or 1
                    }
                    1 -> {
                        // If the key repeats, the value read earlier is passed to the decoder as
                        // the previous value. The bit is ORed, so a repeat leaves the mask
                        // unchanged.
                        name = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), name)
                        idx = idx or 2
                    }
                    2 -> {
                        contentType = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), contentType)
                        idx = idx or 4
                    }
                    3 -> {
                        length = inp.decodeNullableSerializableElement(desc, elem, Long.serializer(), length)
                        idx = idx or 8
                    }
                    4 -> {
                        created = inp.decodeNullableSerializableElement(desc, elem, Long.serializer(), created)
                        idx = idx or 16
                    }
                    5 -> {
                        modified = inp.decodeNullableSerializableElement(desc, elem, Long.serializer(), modified)
                        idx = idx or 32
                    }
                    6 -> {
                        downloadUrl = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), downloadUrl)
                        idx = idx or 64
                    }
                    7 -> {
                        fileId = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), fileId)
                        idx = idx or 128
                    }
                    8 -> {
                        modelId = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), modelId)
                        idx = idx or 256
                    }
                    9 -> {
                        storage = inp.decodeNullableSerializableElement(desc, elem, serializers[9], storage)
                        idx = idx or 512
                    }
                    10 -> {
                        storageAvailable = inp.decodeNullableSerializableElement(desc, elem, Boolean.serializer(), storageAvailable)
                        idx = idx or 1024
                    }
                    11 -> {
                        metadata = inp.decodeNullableSerializableElement(desc, elem, AttachmentMetadataSerializer, metadata)
                        idx = idx or 2048
                    }
                    else -> throw UnknownFieldException(elem)
                }
            }
        }
        // endStructure must come after the last element is read, so the decoder can close the
        // structure before the object is built.
        inp.endStructure(desc)
        // An element missing from the input stays null and its bit in idx stays clear. The mask
        // therefore tells an absent element apart from an explicit null.
        return AttachmentResponse2(idx, id, name, contentType, length, created, modified, downloadUrl, fileId, modelId, storage, storageAvailable, metadata)
    }

    override fun serialize(encoder: Encoder, value: AttachmentResponse2) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // id is written every time, as its non-optional flag in the descriptor requires.
        output.encodeStringElement(desc, 0, value.id)
        // Each optional element is written when the format asks for defaults or the value fails
        // the skip test. For name, only an empty string is skipped, so a null name is still
        // written as null.
        if (output.shouldEncodeElementDefault(desc, 1) || value.name != "") {
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), value.name)
        }
        if (output.shouldEncodeElementDefault(desc, 2) || value.contentType != "") {
            output.encodeNullableSerializableElement(desc, 2, String.serializer(), value.contentType)
        }
        // The numeric fields are skipped only when they hold exactly 0L. With a format that leaves
        // defaults out, length = 0L writes nothing, while length = null or 5L is written.
        if (output.shouldEncodeElementDefault(desc, 3) || value.length == null || value.length != 0L) {
            output.encodeNullableSerializableElement(desc, 3, Long.serializer(), value.length)
        }
        if (output.shouldEncodeElementDefault(desc, 4) || value.created == null || value.created != 0L) {
            output.encodeNullableSerializableElement(desc, 4, Long.serializer(), value.created)
        }
        if (output.shouldEncodeElementDefault(desc, 5) || value.modified == null || value.modified != 0L) {
            output.encodeNullableSerializableElement(desc, 5, Long.serializer(), value.modified)
        }
        if (output.shouldEncodeElementDefault(desc, 6) || value.downloadUrl != "") {
            output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.downloadUrl)
        }
        // From fileId onward the skip test is null itself, so these elements are left out only
        // when they are null.
        if (output.shouldEncodeElementDefault(desc, 7) || value.fileId != null) {
            output.encodeNullableSerializableElement(desc, 7, String.serializer(), value.fileId)
        }
        if (output.shouldEncodeElementDefault(desc, 8) || value.modelId != null) {
            output.encodeNullableSerializableElement(desc, 8, String.serializer(), value.modelId)
        }
        if (output.shouldEncodeElementDefault(desc, 9) || value.storage != null) {
            // Uses the same serializers[9] entry as decoding, so storage is encoded and decoded by
            // one serializer.
            output.encodeNullableSerializableElement(desc, 9, AttachmentResponse2.serializers[9], value.storage)
        }
        if (output.shouldEncodeElementDefault(desc, 10) || value.storageAvailable != null) {
            output.encodeNullableSerializableElement(desc, 10, Boolean.serializer(), value.storageAvailable)
        }
        if (output.shouldEncodeElementDefault(desc, 11) || value.metadata != null) {
            output.encodeNullableSerializableElement(desc, 11, AttachmentMetadataSerializer, value.metadata)
        }
        output.endStructure(desc)
    }
}
