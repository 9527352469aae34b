/*
 * Converts AttachmentMetadata2 to and from any kotlinx.serialization format as a structure with
 * one optional, nullable element named image. The image value itself is handed to
 * ImageMetaDataSerializer. The descriptor is built once in init and fixes that element at index 0,
 * and childSerializers, deserialize and serialize all rely on that index. Decoding and encoding
 * each open a structure, handle element 0, then close it.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AttachmentMetadataSerializer : GeneratedSerializer<AttachmentMetadata2> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.AttachmentMetadata", this, 1)
        serialDesc.addElement("image", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 0 here must stay in step with the descriptor. nullable lets an explicit null pass
        // through to the image field.
        return arrayOf(ImageMetaDataSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): AttachmentMetadata2 {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)

        // Starts as null, so input without an image element yields an AttachmentMetadata2 whose
        // image is null.
        var image: ImageMetaData2? = null

        if (compositeDecoder.decodeSequentially()) {
            // fast path
            image = compositeDecoder.decodeNullableSerializableElement(
                serialDescriptor, 0,
                ImageMetaDataSerializer, image
            )
        } else {
            // slow path
            while (true) {
                val index = compositeDecoder.decodeElementIndex(serialDescriptor)
                // Any index other than 0 or the end marker -1 means the format reported an element
                // this descriptor does not have, and decoding fails with UnknownFieldException.
                when (index) {
                    -1 -> break
                    0 -> {
                        image = compositeDecoder.decodeNullableSerializableElement(
                            serialDescriptor, 0,
                            ImageMetaDataSerializer, image
                        )
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        compositeDecoder.endStructure(serialDescriptor)

        return AttachmentMetadata2(image)
    }

    override fun serialize(encoder: Encoder, value: AttachmentMetadata2) {
        val serialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(serialDescriptor)
        // A null image is left out unless the format asks for defaults to be written. A missing
        // image and a null image therefore decode the same way.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.image != null) {
            compositeEncoder.encodeNullableSerializableElement(
                serialDescriptor, 0,
                ImageMetaDataSerializer, value.image
            )
        }
        compositeEncoder.endStructure(serialDescriptor)
    }
}
