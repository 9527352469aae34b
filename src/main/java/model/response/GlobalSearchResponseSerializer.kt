/*
 * Converts GlobalSearchResponse values to and from a two-element structure through
 * kotlinx.serialization, with result at index 0 and total at index 1. Decoding reads the elements
 * either sequentially or by index and tracks them in a bit mask. It throws MissingFieldException
 * unless both elements appeared, and encoding always writes both. result goes through
 * GlobalSearchResultSerializer, and total is handled as a plain Int.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [GlobalSearchResponse].
 */
object GlobalSearchResponseSerializer : GeneratedSerializer<GlobalSearchResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchResponse", this, 2).apply {
            addElement("result", false)
            addElement("total", false)
        }

    /**
     * The order must match the descriptor indices: the serializer for result first, then Int for
     * total.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(GlobalSearchResultSerializer, Int.serializer())

    override fun deserialize(decoder: Decoder): GlobalSearchResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var `result`: GlobalSearchResult? = null
        // The value 0 is never returned without bit 1 being set, because total is required; it
        // only initializes the variable before decoding.
        var `total` = 0
        // Bit mask of the elements that were present in the input
        var `seen`: Int
        // Sequential mode delivers both elements in order, so seen is set to 3 directly.
        if (composite.decodeSequentially()) {
            `result` = composite.decodeSerializableElement(descriptor, 0, GlobalSearchResultSerializer, null)
            `total` = composite.decodeIntElement(descriptor, 1)
            `seen` = 3
        } else {
            `seen` = 0
            var `index` = 0
            var `hasMore` = true
            while (`hasMore`) {
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> `hasMore` = false
                    0 -> {
                        // For a repeated result key, the value decoded earlier is passed in as the
                        // previous value, and the newly decoded result is stored.
                        `result` = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            GlobalSearchResultSerializer,
                            `result`,
                        )
                        `seen` = `seen` or 1
                    }
                    1 -> {
                        `total` = composite.decodeIntElement(descriptor, 1)
                        `seen` = `seen` or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Both elements are required
        val required = 3
        // Example: input with only result gives seen 1; 1 and 3 is 1, so the filter keeps index 1
        // and the exception lists total.
        if ((`seen` and required) != required) {
            val missing = (0 until descriptor.elementsCount)
                .filter { ((required shr it) and 1) != 0 && ((`seen` shr it) and 1) == 0 }
                .map { descriptor.getElementName(it) }
            throw MissingFieldException(missing, descriptor.serialName)
        }
        // Bit 0 is set only once result has been decoded, so the non-null assertion holds.
        return GlobalSearchResponse(
            `result` = `result`!!,
            `total` = `total`,
        )
    }

    override fun serialize(encoder: Encoder, value: GlobalSearchResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Both elements are written unconditionally, since decoding supplies no default for
        // either.
        composite.encodeSerializableElement(descriptor, 0, GlobalSearchResultSerializer, value.`result`)
        composite.encodeIntElement(descriptor, 1, value.`total`)
        composite.endStructure(descriptor)
    }
}
