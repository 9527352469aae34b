/*
 * Converts TimelineData2 to and from kotlinx.serialization formats as a structure of two optional,
 * nullable strings, message and content. Decoding fills in whichever elements arrive and records
 * their presence in a two-bit mask passed to the TimelineData2 constructor. Encoding leaves out
 * each null element unless the format asks for defaults.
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

object TimelineData2Serializer :
    GeneratedSerializer<TimelineData2> {

    /**
     * A class descriptor for serialization and
     * deserialization.
     */
    final override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.TimelineData",
        this,
        2
    )
        .apply {
            // Both elements are optional, so the input may leave out either one or both.
            addElement("message", true)
            addElement(
                "content",
                true
            )
        }

    /**
     * Returns an array with the serializers combine
     * of the class.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Nullable string serializers for indices 0 and 1, the same ones that deserialize and
        // serialize use.
        return arrayOf(
            String.serializer().nullable, String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): TimelineData2 {
        val desc = descriptor
        val inp = decoder.beginStructure(desc)
        // When the decoder reports sequential mode, both elements arrive in order and the loop is
        // skipped.
        var str = inp.decodeSequentially()
        var message: String? = null
        var content: String? = null
        var idx = 0
        if (str) {
            // Both elements are read here, so both bits are set at once: 1 or 2 = 3.
            idx = 3
            message = inp.decodeNullableSerializableElement(desc, 0, String.serializer(), null)
            content = inp.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
        } else {
            var run = true
            while (run) {
                // Returns -1 when no elements remain; any index other than 0 or 1 throws
                // UnknownFieldException.
                val elem = inp.decodeElementIndex(desc)
                when (elem) {
                    -1 -> run = false
                    0 -> {
                        // If the key repeats, the value read earlier is passed as the previous
                        // value, and the bit is set once.
                        message = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), message)
                        idx = idx or 1
                    }
                    1 -> {
                        content = inp.decodeNullableSerializableElement(desc, elem, String.serializer(), content)
                        idx = idx or 2
                    }
                    else -> throw UnknownFieldException(elem)
                }
            }
        }
        inp.endStructure(desc)
        // For example, input holding only content gives idx = 2 and a null message, while an empty
        // object gives idx = 0 and both values null.
        return TimelineData2(idx, message, content)
    }

    override fun serialize(encoder: Encoder, value: TimelineData2) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // A non-null message is always written; a null one is written only when
        // shouldEncodeElementDefault returns true for index 0.
        if (output.shouldEncodeElementDefault(desc, 0) || value.message != null) {
            output.encodeNullableSerializableElement(desc, 0, String.serializer(), value.message)
        }
        // Content follows the same rule, so an object with both values null can be encoded as an
        // empty structure.
        if (output.shouldEncodeElementDefault(desc, 1) || value.content != null) {
            output.encodeNullableSerializableElement(desc, 1, String.serializer(), value.content)
        }
        output.endStructure(desc)
    }
}
