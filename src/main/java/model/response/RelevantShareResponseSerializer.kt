/*
 * Converts RelevantShareResponse2 values to and from a kotlinx.serialization structure of seven
 * elements: id, author, recipient, data, unread, stickyExpiry and created. The descriptor,
 * childSerializers, deserialize and serialize all refer to elements by the same indices 0 to 6, so
 * reordering one requires reordering all. author and data use their serializers directly, while
 * the other five accept null. Decoding tracks which elements were read in a bit mask that is
 * passed, with the values, to the RelevantShareResponse2 constructor; encoding writes all seven
 * elements every time.
 */
package model.response

import model.request.PostRequest as ShareData
import model.request.ShareDataSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RelevantShareResponseSerializer : GeneratedSerializer<RelevantShareResponse2> {
    /**
     * All seven elements are declared non-optional. deserialize records which ones arrived in its
     * mask rather than checking them itself.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.RelevantShareResponse", this, 7).apply {
            addElement("id", false)
            addElement("author", false)
            addElement("recipient", false)
            addElement("data", false)
            addElement("unread", false)
            addElement("stickyExpiry", false)
            addElement("created", false)
        }

    /**
     * The order must match the descriptor indices. author and data are not wrapped with nullable,
     * unlike the other five elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            SenderItemResponseSerializer,
            SenderItemResponseSerializer.nullable,
            ShareDataSerializer,
            Boolean.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
        )

    /**
     * Locals start as null, including author and data. If either element is absent from the input,
     * the constructor receives null for it, with the matching mask bit clear.
     */
    override fun deserialize(decoder: Decoder): RelevantShareResponse2 = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var author: SenderItemResponse2? = null
        var recipient: SenderItemResponse2? = null
        var data: ShareData? = null
        var unread: Boolean? = null
        var stickyExpiry: Long? = null
        var created: Long? = null
        var bit = 0
        // In the sequential path every element is read in order, so all seven bits are set:
        // 0b1111111 is 127.
        if (decodeSequentially()) {
            id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            // Non-null elements go through decodeSerializableElement and nullable ones through
            // decodeNullableSerializableElement, with the same split in the loop and in serialize.
            author = decodeSerializableElement(descriptor, 1, SenderItemResponseSerializer, null)
            recipient = decodeNullableSerializableElement(descriptor, 2, SenderItemResponseSerializer, null)
            data = decodeSerializableElement(descriptor, 3, ShareDataSerializer, null)
            unread = decodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), null)
            stickyExpiry = decodeNullableSerializableElement(descriptor, 5, Long.serializer(), null)
            created = decodeNullableSerializableElement(descriptor, 6, Long.serializer(), null)
            bit = 0b1111111
        } else {
            // Elements arrive in any order, and each read sets the bit for its index. DECODE_DONE
            // ends the loop, and any other index throws UnknownFieldException.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { // id
                        id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                        bit = bit or (1 shl 0)
                    }
                    1 -> { // author
                        author = decodeSerializableElement(descriptor, 1, SenderItemResponseSerializer, author)
                        bit = bit or (1 shl 1)
                    }
                    2 -> { // recipient
                        recipient = decodeNullableSerializableElement(descriptor, 2, SenderItemResponseSerializer, recipient)
                        bit = bit or (1 shl 2)
                    }
                    3 -> { // data
                        data = decodeSerializableElement(descriptor, 3, ShareDataSerializer, data)
                        bit = bit or (1 shl 3)
                    }
                    4 -> { // unread
                        unread = decodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), unread)
                        bit = bit or (1 shl 4)
                    }
                    5 -> { // stickyExpiry
                        stickyExpiry = decodeNullableSerializableElement(descriptor, 5, Long.serializer(), stickyExpiry)
                        bit = bit or (1 shl 5)
                    }
                    6 -> { // created
                        created = decodeNullableSerializableElement(descriptor, 6, Long.serializer(), created)
                        bit = bit or (1 shl 6)
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: input with only id and data sets bits 0 and 3, so bit is 1 + 8 = 9.
        RelevantShareResponse2(bit, id, author, recipient, data, unread, stickyExpiry, created)
    }

    /**
     * Every element is written on each call with no default check. Unset nullable elements are
     * written as null, while author and data go through the non-null encode call.
     */
    override fun serialize(encoder: Encoder, value: RelevantShareResponse2) {
        encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
            encodeSerializableElement(descriptor, 1, SenderItemResponseSerializer, value.author)
            encodeNullableSerializableElement(descriptor, 2, SenderItemResponseSerializer, value.recipient)
            encodeSerializableElement(descriptor, 3, ShareDataSerializer, value.data)
            encodeNullableSerializableElement(descriptor, 4, Boolean.serializer(), value.unread)
            encodeNullableSerializableElement(descriptor, 5, Long.serializer(), value.stickyExpiry)
            encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.created)
        }
    }
}
