/*
 * Converts EventItem values to and from any kotlinx.serialization format as a structure of eleven
 * named elements. The descriptor fixes each element's name and index, and childSerializers lists a
 * serializer per index in that same order. deserialize and serialize address elements by those
 * same indices, so all four must be changed together. Decoding collects each value into a local
 * and records which indices were read in a bit mask, then passes both to the EventItem
 * constructor. Encoding writes elements in index order and leaves some out when they hold a
 * particular value.
 */
package model.response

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
object GlobalSearchEventItemSerializer : GeneratedSerializer<EventItem> {
    /**
     * Element order here defines indices 0 to 10. The boolean marks whether an element may be
     * absent from input, and four elements are not marked so: description, numberOfAttendees,
     * timezone and place.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.EventItem",
            this,
            11,
        ).apply {
            addElement("id", true)
            addElement("name", true)
            addElement("description", false)
            addElement("imageUrls", true)
            addElement("initials", true)
            addElement("defaultTitle", true)
            addElement("startTimestamp", true)
            addElement("endTimestamp", true)
            addElement("numberOfAttendees", false)
            addElement("timezone", false)
            addElement("place", false)
        }

    /**
     * Each entry is the serializer for the element at the same descriptor index. All are wrapped
     * as nullable, so a null in the input is accepted for every element.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            ImageUrlsSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            Long.serializer().nullable,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

    /**
     * Every field starts as null and bitField0 as 0. Bit i of the mask is set once element i has
     * been read, so the mask records which elements appeared in the input whether or not their
     * value was null.
     */
    override fun deserialize(decoder: Decoder): EventItem = decoder.decodeStructure(descriptor) {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var imageUrls: ImageUrls2? = null
        var initials: String? = null
        var defaultTitle: String? = null
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        var numberOfAttendees: Int? = null
        var timezone: String? = null
        var place: String? = null
        var bitField0 = 0
        // decodeSequentially is true only for formats that promise to supply every element in
        // index order. In that case all eleven are read in one pass without asking for indices.
        if (decodeSequentially()) {
            id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            description = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            imageUrls = decodeNullableSerializableElement(descriptor, 3, ImageUrlsSerializer, null)
            initials = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            defaultTitle = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            startTimestamp = decodeNullableSerializableElement(descriptor, 6, Long.serializer(), null)
            endTimestamp = decodeNullableSerializableElement(descriptor, 7, Long.serializer(), null)
            numberOfAttendees = decodeNullableSerializableElement(descriptor, 8, Int.serializer(), null)
            timezone = decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
            place = decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
            // All eleven elements were read, so all eleven low bits are set: 0b11111111111 is
            // 2047.
            bitField0 = 0b11111111111
        } else {
            // Otherwise elements arrive in any order and in any subset. The loop asks for the next
            // index until DECODE_DONE, and any index outside 0 to 10 throws UnknownFieldException.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> { // id
                        // The current value is passed as the previous value, so if the same
                        // element appears twice the decoder receives the earlier result, and the
                        // bit is simply set again.
                        id = decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
                        bitField0 = bitField0 or (1 shl 0)
                    }
                    1 -> { // name
                        name = decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                        bitField0 = bitField0 or (1 shl 1)
                    }
                    2 -> { // description
                        description = decodeNullableSerializableElement(descriptor, 2, String.serializer(), description)
                        bitField0 = bitField0 or (1 shl 2)
                    }
                    3 -> { // imageUrls
                        imageUrls = decodeNullableSerializableElement(descriptor, 3, ImageUrlsSerializer, imageUrls)
                        bitField0 = bitField0 or (1 shl 3)
                    }
                    4 -> { // initials
                        initials = decodeNullableSerializableElement(descriptor, 4, String.serializer(), initials)
                        bitField0 = bitField0 or (1 shl 4)
                    }
                    5 -> { // defaultTitle
                        defaultTitle = decodeNullableSerializableElement(descriptor, 5, String.serializer(), defaultTitle)
                        bitField0 = bitField0 or (1 shl 5)
                    }
                    6 -> { // startTimestamp
                        startTimestamp = decodeNullableSerializableElement(descriptor, 6, Long.serializer(), startTimestamp)
                        bitField0 = bitField0 or (1 shl 6)
                    }
                    7 -> { // endTimestamp
                        endTimestamp = decodeNullableSerializableElement(descriptor, 7, Long.serializer(), endTimestamp)
                        bitField0 = bitField0 or (1 shl 7)
                    }
                    8 -> { // numberOfAttendees
                        numberOfAttendees = decodeNullableSerializableElement(descriptor, 8, Int.serializer(), numberOfAttendees)
                        bitField0 = bitField0 or (1 shl 8)
                    }
                    9 -> { // timezone
                        timezone = decodeNullableSerializableElement(descriptor, 9, String.serializer(), timezone)
                        bitField0 = bitField0 or (1 shl 9)
                    }
                    10 -> { // place
                        place = decodeNullableSerializableElement(descriptor, 10, String.serializer(), place)
                        bitField0 = bitField0 or (1 shl 10)
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Example: input holding only id and place sets bits 0 and 10, giving a mask of 1 + 1024 =
        // 1025, and the other nine fields stay null.
        EventItem(bitField0, id, name, description, imageUrls, initials, defaultTitle, startTimestamp, endTimestamp, numberOfAttendees, timezone, place)
    }

    /**
     * Elements are written in index order. Several are skipped when they hold the value tested in
     * their condition, unless shouldEncodeElementDefault reports that the format wants that
     * element written anyway.
     */
    override fun serialize(encoder: Encoder, value: EventItem) {
        encoder.encodeStructure(descriptor) {
            // id, name, initials and defaultTitle are left out only when equal to an empty string.
            // A null value is not equal to that string, so it is still written as null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
            }
            // description has no skip condition and is written on every call, null included.
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.description)
            // imageUrls is skipped when null, unlike the string elements above, which still write
            // a null.
            if (shouldEncodeElementDefault(descriptor, 3) || value.imageUrls != null) {
                encodeNullableSerializableElement(descriptor, 3, ImageUrlsSerializer, value.imageUrls)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.initials != "") {
                encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.initials)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.defaultTitle != "") {
                encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.defaultTitle)
            }
            // The timestamps are skipped only when exactly 0L, and a null timestamp passes the
            // null check and is written. Example: with defaults not requested, startTimestamp 0L
            // writes nothing, while 5L or null is written.
            if (shouldEncodeElementDefault(descriptor, 6) || value.startTimestamp == null || value.startTimestamp != 0L) {
                encodeNullableSerializableElement(descriptor, 6, Long.serializer(), value.startTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.endTimestamp == null || value.endTimestamp != 0L) {
                encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.endTimestamp)
            }
            // numberOfAttendees, timezone and place are written unconditionally, matching their
            // non-optional entries in the descriptor.
            encodeNullableSerializableElement(descriptor, 8, Int.serializer(), value.numberOfAttendees)
            encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.timezone)
            encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.place)
        }
    }
}
