/*
 * Converts SearchDataTarget to and from a kotlinx.serialization structure with optional nullable
 * strings name and displayName and a required params map. Decoding records each element it reads
 * in a bit mask and fails when params never arrived. It then fills in "" for an absent name or
 * displayName. Encoding drops name and displayName when they equal "" and always writes params, so
 * values written here decode back to the same values.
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
import kotlinx.serialization.internal.throwMissingFieldException

object SearchDataTargetSerializer : GeneratedSerializer<SearchDataTarget> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.SearchDataTarget", this, 3)
        // name and displayName are optional while params is required. This is why deserialize
        // checks only bit 0b100 before building the result.
        serialDesc.addElement("name", true)
        serialDesc.addElement("displayName", true)
        serialDesc.addElement("params", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entry 2 of SearchDataTarget.serializers is used. name and displayName are read with
        // the plain String serializer.
        val serializers = SearchDataTarget.serializers
        return arrayOf(
            String.serializer().nullable, // String?
            String.serializer().nullable, // String?
            serializers[2]
        )
    }

    override fun deserialize(decoder: Decoder): SearchDataTarget {
        val serialDescriptor = descriptor
        val decoderComposite = decoder.beginStructure(serialDescriptor)
        val serializers = SearchDataTarget.serializers

        // Each bit records one element that was read: 0b1 for name, 0b10 for displayName and 0b100
        // for params.
        var bitMask = 0
        var name: Any? = null
        var displayName: Any? = null
        var params: Any? = null

        var done = false
        var index: Int

        // Sequential decoding reads every element in order
        if (decoderComposite.decodeSequentially()) {
            name = decoderComposite.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), name)
            bitMask = bitMask or 0b1
            displayName = decoderComposite.decodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), displayName)
            bitMask = bitMask or 0b10

            params = decoderComposite.decodeSerializableElement(serialDescriptor, 2, serializers[2], params)
            bitMask = bitMask or 0b100
        } else {
            while (!done) {
                index = decoderComposite.decodeElementIndex(serialDescriptor)
                when (index) {
                    -1 -> done = true

                    0 -> {
                        name = decoderComposite.decodeNullableSerializableElement(serialDescriptor, 0, String.serializer(), name)
                        bitMask = bitMask or 0b1
                    }

                    1 -> {
                        displayName = decoderComposite.decodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), displayName)
                        bitMask = bitMask or 0b10
                    }

                    2 -> {
                        params = decoderComposite.decodeSerializableElement(serialDescriptor, 2, serializers[2], params)
                        bitMask = bitMask or 0b100
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        decoderComposite.endStructure(serialDescriptor)

        // params is required; absent name and displayName fall back to ""
        if ((bitMask and 0b100) == 0) {
            // For example, input with only a name gives bitMask 0b1, and the missing params is
            // reported here as an exception.
            throwMissingFieldException(bitMask, 0b100, serialDescriptor)
        }

        // An absent name becomes "", but an explicit null is kept as null, so the two cases stay
        // distinct. For example, {"params": {}} yields name "" and displayName "".
        @Suppress("UNCHECKED_CAST")
        return SearchDataTarget(
            name = if ((bitMask and 0b1) != 0) name as String? else "",
            displayName = if ((bitMask and 0b10) != 0) displayName as String? else "",
            params = params as Map<String, String>
        )
    }


    override fun serialize(encoder: Encoder, value: SearchDataTarget) {
        val serialDescriptor = descriptor
        val encoderComposite = encoder.beginStructure(serialDescriptor)
        val serializers = SearchDataTarget.serializers

        // A name equal to "" is left out unless the format asks for defaults, and decoding turns
        // the absent element back into "". A null name is written as null and reads back as null.
        if (encoderComposite.shouldEncodeElementDefault(serialDescriptor, 0) || value.name != "") {
            encoderComposite.encodeNullableSerializableElement(
                serialDescriptor, 0,
                String.serializer(),
                value.name
            )
        }

        if (encoderComposite.shouldEncodeElementDefault(serialDescriptor, 1) || value.displayName != "") {
            encoderComposite.encodeNullableSerializableElement(
                serialDescriptor, 1,
                String.serializer(),
                value.displayName
            )
        }

        // params has no default, so it is written every time.
        encoderComposite.encodeSerializableElement(serialDescriptor, 2, serializers[2], value.params)

        encoderComposite.endStructure(serialDescriptor)
    }
}
