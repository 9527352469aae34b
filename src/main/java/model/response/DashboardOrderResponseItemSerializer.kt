/*
 * Converts DashboardOrderResponseItem to and from any kotlinx.serialization format by walking a
 * four-element descriptor by hand: id, name and active are required, and title is optional.
 * deserialize reads elements either in fixed order or by index, and records each element it reads
 * as a bit in seenFields. It then ends the structure and rejects the object if any required bit is
 * missing. serialize always writes the three required elements, and writes title only when it is
 * non-empty or the format asks for defaults, so an empty title is omitted on the way out and
 * restored as "" on the way back in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package model.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

internal object DashboardOrderResponseItemSerializer : GeneratedSerializer<DashboardOrderResponseItem> {
    /**
     * Element indexes 0–3 come from the order of the addElement calls below; every index used in
     * deserialize and serialize, and every bit in the masks, depends on that order.
     */
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.haiilo.mobile.shared.data.model.response.DashboardOrderResponseItem",
            this,
            4
        ).also { pluginGeneratedSerialDescriptor ->
            pluginGeneratedSerialDescriptor.addElement("id", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("name", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("active", isOptional = false)
            pluginGeneratedSerialDescriptor.addElement("title", isOptional = true)

        }

    /**
     * Entries are matched to the descriptor's elements by position; title uses the plain String
     * serializer because the property is a non-null String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        BooleanSerializer,
        StringSerializer,
    )

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): DashboardOrderResponseItem {
        val decode = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var active = false
        var title: String? = null
        // Bit mask of the element indexes that were read
        var seenFields = 0
        var loopFlag = true

        // A decoder that answers true promises to supply every element in index order, so all
        // four, including the optional title, are read without a loop and the mask is set to 15
        // (bits 0–3).
        if (decode.decodeSequentially()) {
            id = decode.decodeStringElement(descriptor, 0)
            name = decode.decodeStringElement(descriptor, 1)
            active = decode.decodeBooleanElement(descriptor, 2)
            title =
                decode.decodeStringElement(descriptor, 3)
            seenFields = 15

        } else {
            while (loopFlag) {
                // Each branch sets its element's bit; for example, input with id, active and title
                // but no name ends with seenFields = 1 or 4 or 8 = 13. Any index other than
                // DECODE_DONE or 0–3, such as CompositeDecoder.UNKNOWN_NAME, throws
                // UnknownFieldException.
                when (val i = decode.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loopFlag = false
                    0 -> {
                        id = decode.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        name = decode.decodeStringElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        active = decode.decodeBooleanElement(descriptor, 2)
                        seenFields = seenFields or 4
                    }
                    3 -> {
                        title =
                            decode.decodeStringElement(descriptor, 3)
                        seenFields = seenFields or 8
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // The structure is closed before validation, so a missing field is reported only after the
        // decoder has consumed the whole object.
        decode.endStructure(descriptor)

        // id, name and active are required
        if ((seenFields and 7) != 7) {
            // Mask 7 covers bits 0–2. With the example above, 13 and 7 = 5, which is not 7, so
            // this call uses the descriptor to report name as the missing element.
            throwMissingFieldException(seenFields, 7, descriptor)
        }

        // The !! on id and name cannot throw after the mask check, and a title that never appeared
        // becomes "".
        return DashboardOrderResponseItem(
            id = id!!,
            name = name!!,
            active = active,
            title = title ?: ""
        )
    }

    override fun serialize(encoder: Encoder, value: DashboardOrderResponseItem) {
        val encode = encoder.beginStructure(descriptor)
        encode.encodeStringElement(descriptor, 0, value.id)
        encode.encodeStringElement(descriptor, 1, value.name)
        encode.encodeBooleanElement(descriptor, 2, value.active)
        // An empty title is left out unless the format is set to encode defaults (such as Json
        // with encodeDefaults), which matches the "" fallback in deserialize.
        if (encode.shouldEncodeElementDefault(descriptor, 3) || value.title != "") {
            encode.encodeStringElement(descriptor, 3, value.title)
        }
        encode.endStructure(descriptor)
    }
}
