/*
 * Converts FileItem values to and from a six-element structure through kotlinx.serialization. The
 * descriptor fixes the element names and order, and deserialize and serialize both refer to
 * elements by those indices 0 to 5. Decoding records which elements arrived in a bit mask and
 * rejects input that lacks id or context. It fills the other absent elements with empty strings,
 * false or 0L. Encoding always writes id and context, and skips the other four when they equal
 * those same defaults.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for [GlobalSearchDataResponseBase.FileItem].
 */
object FileItemSerializer : GeneratedSerializer<FileItem> {
    /**
     * Element indices are the bit positions that deserialize uses in its seen mask; the false flag
     * on id and context marks them as non-optional, which matches the 0x21 required mask.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.FileItem", this, 6).apply {
            addElement("id", false)
            addElement("name", true)
            addElement("folder", true)
            addElement("defaultTitle", true)
            addElement("modifiedDate", true)
            addElement("context", false)
        }

    /**
     * Serializers are listed in element order; only id is non-nullable, so a null is accepted for
     * every other element, including the required context.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        Boolean.serializer().nullable,
        String.serializer().nullable,
        Long.serializer().nullable,
        SearchDataContextSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): FileItem {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var name: String? = null
        var folder: Boolean? = null
        var defaultTitle: String? = null
        var modifiedDate: Long? = null
        var context: ItemContext? = null
        // Bit mask of the elements that were present in the input
        var seen: Int
        // In sequential mode the decoder supplies every element in descriptor order, so all six
        // are read directly and seen becomes 63, with bits 0 to 5 all set.
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(descriptor, 0)
            name = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            folder = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), null)
            defaultTitle = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            modifiedDate = composite.decodeNullableSerializableElement(descriptor, 4, Long.serializer(), null)
            context = composite.decodeNullableSerializableElement(descriptor, 5, SearchDataContextSerializer, null)
            seen = 63
        } else {
            seen = 0
            var index: Int
            var hasMore = true
            // Otherwise elements arrive in any order until DECODE_DONE; each read sets its
            // element's bit, and a key met twice overwrites the earlier value.
            while (hasMore) {
                index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> hasMore = false
                    0 -> {
                        id = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // An explicit null still sets bit 1, so name stays null instead of falling
                        // back to the empty default.
                        name = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), name)
                        seen = seen or 2
                    }
                    2 -> {
                        folder = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), folder)
                        seen = seen or 4
                    }
                    3 -> {
                        defaultTitle = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), defaultTitle)
                        seen = seen or 8
                    }
                    4 -> {
                        modifiedDate = composite.decodeNullableSerializableElement(descriptor, 4, Long.serializer(), modifiedDate)
                        seen = seen or 0x10
                    }
                    5 -> {
                        context = composite.decodeNullableSerializableElement(descriptor, 5, SearchDataContextSerializer, context)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // id and context are required; the other elements fall back to their defaults
        val required = 0x21
        // 0x21 covers bits 0 and 5. Example: input holding only id gives seen 1, and 1 and 0x21 is
        // 1, not 0x21, so the filter keeps index 5 alone and the exception names context.
        if ((seen and required) != required) {
            val missing = (0 until descriptor.elementsCount)
                .filter { ((required shr it) and 1) != 0 && ((seen shr it) and 1) == 0 }
                .map { descriptor.getElementName(it) }
            throw MissingFieldException(missing, descriptor.serialName)
        }
        // Bit 0 is set only after decodeStringElement has assigned id, so the non-null assertion
        // holds; context is passed as read, null included.
        return FileItem(
            id = id!!,
            name = if ((seen and 2) != 0) name else "",
            folder = if ((seen and 4) != 0) folder else false,
            defaultTitle = if ((seen and 8) != 0) defaultTitle else "",
            modifiedDate = if ((seen and 0x10) != 0) modifiedDate else 0L,
            context = context,
        )
    }

    override fun serialize(encoder: Encoder, value: FileItem) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        // An optional element is written when it differs from the default that deserialize
        // substitutes, or when the encoder asks for defaults, so an omitted value decodes back to
        // the same value.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.name)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.folder != false) {
            composite.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.folder)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.defaultTitle != "") {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.defaultTitle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.modifiedDate != 0L) {
            composite.encodeNullableSerializableElement(descriptor, 4, Long.serializer(), value.modifiedDate)
        }
        // context is written even when null, because decoding requires its key.
        composite.encodeNullableSerializableElement(descriptor, 5, SearchDataContextSerializer, value.context)
        composite.endStructure(descriptor)
    }
}
