/*
 * Converts WorkspaceItem to and from any kotlinx.serialization format by hand, as a
 * GeneratedSerializer over eight elements in a fixed order. The descriptor sets the element names
 * and marks only id as required. childSerializers, deserialize and serialize all address elements
 * by that same index, and element 7 takes its serializer from WorkspaceItem.memberSerializers.
 * Decoding collects the values plus a mask of which indexes were read and passes both to a
 * WorkspaceItem constructor. Encoding always writes id, and writes each other element only when it
 * departs from a compared value or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object WorkspaceItemSerializer : GeneratedSerializer<WorkspaceItem> {
    /**
     * The serial name is a fixed qualified string that does not follow this file's package; the
     * count 8 must match the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.WorkspaceItem", this, 8).apply {
        // The second argument marks an element optional; id is the one element that has to be
        // present.
        addElement("id", false)
        addElement("name", true)
        addElement("imageUrls", true)
        addElement("target", true)
        addElement("initials", true)
        addElement("defaultTitle", true)
        addElement("visibility", true)
        addElement("members", true)
    }

    /**
     * Entries line up with descriptor indexes; elements 1 to 7 are wrapped as nullable because
     * null can be read for each of them.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val p = WorkspaceItem.memberSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            ImageUrlsSerializer.nullable,
            SearchDataTargetSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            p[7].nullable,
        )
    }

    override fun deserialize(decoder: Decoder): WorkspaceItem {
        val dec = decoder.beginStructure(descriptor)
        val p = WorkspaceItem.memberSerializers
        // decodeSequentially is true only for formats that promise every element in index order,
        // so each element is read once, with no index lookup and no previous value.
        return if (dec.decodeSequentially()) {
            val id = dec.decodeStringElement(descriptor, 0)
            val name = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            val imageUrls = dec.decodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer, null)
            val target = dec.decodeNullableSerializableElement(descriptor, 3, SearchDataTargetSerializer, null)
            val initials = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            val defaultTitle = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            val visibility = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            val members = dec.decodeNullableSerializableElement(descriptor, 7, p[7], null)
            // 255 is 0xFF, all eight bits set, because the sequential path has read every element.
            WorkspaceItem(255, id, name, imageUrls, target, initials, defaultTitle, visibility, members)
        } else {
            // bit n is set once element n has been read
            var bitMask = 0
            var id: String? = null
            var name: String? = null
            var imageUrls: ImageUrls2? = null
            var target: SearchDataTarget? = null
            var initials: String? = null
            var defaultTitle: String? = null
            var visibility: String? = null
            var members: List<String>? = null
            do {
                // -1 is the end-of-structure signal from decodeElementIndex; any index above 7 is
                // rejected with UnknownFieldException rather than skipped.
                when (val i = dec.decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        id = dec.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        // The value held so far is passed as the previous value, so a name that
                        // shows up twice is decoded with the earlier one available.
                        name = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, name)
                        bitMask = bitMask or 2
                    }
                    2 -> {
                        imageUrls = dec.decodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer, imageUrls)
                        bitMask = bitMask or 4
                    }
                    3 -> {
                        target = dec.decodeNullableSerializableElement(descriptor, 3, SearchDataTargetSerializer, target)
                        bitMask = bitMask or 8
                    }
                    4 -> {
                        initials = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, initials)
                        bitMask = bitMask or 16
                    }
                    5 -> {
                        defaultTitle = dec.decodeNullableSerializableElement(descriptor, 5, StringSerializer, defaultTitle)
                        bitMask = bitMask or 32
                    }
                    6 -> {
                        visibility = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, visibility)
                        bitMask = bitMask or 64
                    }
                    7 -> {
                        // Uses the same memberSerializers[7] entry as childSerializers and
                        // serialize, so all three handle members the same way.
                        members = dec.decodeNullableSerializableElement(descriptor, 7, p[7], members)
                        bitMask = bitMask or 128
                    }
                    else -> throw UnknownFieldException(i)
                }
            } while (true)
            // Only the elements that appeared are flagged: input carrying just id and visibility
            // gives 1 or 64 = 65, and the unset locals stay null.
            WorkspaceItem(bitMask, id, name, imageUrls, target, initials, defaultTitle, visibility, members)
        }.also { dec.endStructure(descriptor) }
    }

    override fun serialize(encoder: Encoder, value: WorkspaceItem) {
        val enc = encoder.beginStructure(descriptor)
        // id is written unconditionally, matching its required flag in the descriptor.
        enc.encodeStringElement(descriptor, 0, value.id)
        // optional elements are written only when they differ from their default or the format asks for defaults
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
            // name, initials and defaultTitle are skipped only when equal to "". So, with defaults
            // off, a name of "" is left out while a null name is still written as null.
            enc.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.name)
        }
        // imageUrls, target, visibility and members are compared with null instead, so any
        // non-null value is written.
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.imageUrls != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, ImageUrlsSerializer, value.imageUrls)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.target != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, SearchDataTargetSerializer, value.target)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.initials != "") {
            enc.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.initials)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.defaultTitle != "") {
            enc.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.defaultTitle)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.visibility != null) {
            enc.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.visibility)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.members != null) {
            enc.encodeNullableSerializableElement(descriptor, 7, WorkspaceItem.memberSerializers[7], value.members)
        }
        // endStructure closes the structure opened by beginStructure and has to come after the
        // last element.
        enc.endStructure(descriptor)
    }
}
