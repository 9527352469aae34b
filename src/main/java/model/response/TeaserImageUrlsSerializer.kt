/*
 * Converts TeaserImageUrls to and from a two-element structure of optional, nullable strings:
 * teaserImageWide at index 0 and teaserImage at index 1. Decoding collects both into locals with a
 * bit mask of which were seen. Encoding leaves out any null element unless the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object TeaserImageUrlsSerializer : GeneratedSerializer<TeaserImageUrls> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.TeaserImageUrls", this, 2).apply {
            addElement("teaserImageWide", true)
            addElement("teaserImage", true)
        }

    /**
     * Order follows the descriptor indices, and both entries accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf<KSerializer<*>>(stringSerializer.nullable, stringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): TeaserImageUrls {
        var teaserImageWide: String? = null
        var teaserImage: String? = null
        // Bit 0 marks teaserImageWide and bit 1 marks teaserImage; input holding only teaserImage
        // yields 0b10, which is 2.
        var bitMask = 0

        decoder.decodeStructure(descriptor) {
            // In sequential mode both elements are read in order, and bitMask always ends as 0b11.
            if (decodeSequentially()) { // sequential decoding protocol
                teaserImageWide = decodeNullableSerializableElement(descriptor, 0, StringSerializer, teaserImageWide)
                bitMask = bitMask or 0b01
                teaserImage = decodeNullableSerializableElement(descriptor, 1, StringSerializer, teaserImage)
                bitMask = bitMask or 0b10
            } else {
                while (true) {
                    // Elements arrive in input order; DECODE_DONE ends the loop, and any index
                    // other than 0 or 1 throws UnknownFieldException.
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            // A repeated index overwrites the earlier value, which is also passed
                            // to the decoder as the previous value.
                            teaserImageWide = decodeNullableSerializableElement(descriptor, 0, StringSerializer, teaserImageWide)
                            bitMask = bitMask or 0b01
                        }
                        1 -> {
                            teaserImage = decodeNullableSerializableElement(descriptor, 1, StringSerializer, teaserImage)
                            bitMask = bitMask or 0b10
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // seen1 passes the bit mask to the constructor, so it receives which elements were
        // present, separately from their possibly null values.
        return TeaserImageUrls(
            seen1 = bitMask,
            teaserImageWide = teaserImageWide,
            teaserImage = teaserImage,
        )
    }

    override fun serialize(encoder: Encoder, value: TeaserImageUrls) {
        encoder.encodeStructure(descriptor) {
            // A null URL is omitted unless shouldEncodeElementDefault forces it, so with both URLs
            // null and no forced defaults the structure is written empty.
            if (shouldEncodeElementDefault(descriptor, 0) || value.teaserImageWide != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer,
                    value.teaserImageWide
                )
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.teaserImage != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer,
                    value.teaserImage
                )
            }
        }
    }
}
