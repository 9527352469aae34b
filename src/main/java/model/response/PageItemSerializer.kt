/*
 * Converts PageItem to and from any kotlinx.serialization format by hand, over a six-element
 * descriptor built once in the object's initializer. deserialize opens a composite decoder, reads
 * elements either in fixed order or by the index the format reports, records which ones were
 * present in a bitmask, and hands that mask with the values to PageItem's constructor. serialize
 * always writes id and name, and writes each optional element only when the format asks for
 * defaults or the value differs from its default. Element indexes 0 to 5 must agree across the
 * descriptor, childSerializers and both methods.
 */
package model.response

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PageItemSerializer : GeneratedSerializer<PageItem> {
    override val descriptor: SerialDescriptor

    /**
     * Element order fixes the indexes used everywhere below; the boolean marks optional elements,
     * so id and name are required and the other four may be absent.
     */
    init {
        val pluginGeneratedSerialDescriptor =
                PluginGeneratedSerialDescriptor(
                        "com.haiilo.mobile.shared.data.model.response.GlobalSearchDataResponseBase.PageItem",
                        PageItemSerializer,
                        6
                )
        pluginGeneratedSerialDescriptor.addElement("id", false)
        pluginGeneratedSerialDescriptor.addElement("name", false)
        pluginGeneratedSerialDescriptor.addElement("defaultTitle", true)
        pluginGeneratedSerialDescriptor.addElement("initials", true)
        pluginGeneratedSerialDescriptor.addElement("imageUrls", true)
        pluginGeneratedSerialDescriptor.addElement("visibility", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    /**
     * Serializers are listed by element index; the name map reuses entry 1 of PageItem's own
     * serializer table, and the four optional elements are wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        PageItem.serializers[1] as KSerializer<Map<String, String?>>,
        String.serializer().nullable,
        String.serializer().nullable,
        ImageUrlsSerializer.nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): PageItem {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var names: Map<String, String?>? = null
        var defaultTitle: String? = null
        var initials: String? = null
        var imageUrls: ImageUrls2? = null
        var visibility: String? = null
        // Bitmask of the elements read, with bit i standing for element index i; it travels with
        // the values into PageItem.
        var bits: Int
        // Formats that decode sequentially supply every element in descriptor order, so all six
        // are read directly and the mask is 63, with all six bits set.
        if (composite.decodeSequentially()) {
            id = composite.decodeStringElement(descriptor, 0)
            names = composite.decodeSerializableElement(
                descriptor,
                1,
                PageItem.serializers[1] as KSerializer<Map<String, String?>>,
                null
            )
            bits = 63
            defaultTitle = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            initials = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            imageUrls = composite.decodeNullableSerializableElement(descriptor, 4, ImageUrlsSerializer, null)
            visibility = composite.decodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                null
            )
        } else {
            // idx accumulates the bitmask rather than an index; for input holding only id, name
            // and visibility it ends as 1 or 2 or 32, which is 35.
            var idx = 0
            while (true) {
                val newIdx = composite.decodeElementIndex(descriptor)
                // Each branch ors in its bit, decodes with the value read so far as the previous
                // value, and yields the updated mask.
                idx = when (newIdx) {
                    -1 -> {
                        // -1 is the decoder's signal that no elements remain.
                        break
                    }
                    0 -> {
                        idx = idx or 1
                        id = composite.decodeStringElement(descriptor, 0)
                        idx
                    }
                    1 -> {
                        idx = idx or 2
                        names = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            PageItem.serializers[1] as KSerializer<Map<String, String?>>,
                            names
                        )
                        idx
                    }
                    2 -> {
                        idx = idx or 4
                        defaultTitle = composite.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            String.serializer(),
                            defaultTitle
                        )
                        idx
                    }
                    3 -> {
                        idx = idx or 8
                        initials = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), initials)
                        idx
                    }
                    4 -> {
                        idx = idx or 16
                        imageUrls = composite.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            ImageUrlsSerializer,
                            imageUrls
                        )
                        idx
                    }
                    5 -> {
                        idx = idx or 32
                        visibility = composite.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            String.serializer(),
                            visibility
                        )
                        idx
                    }
                    else -> {
                        // An index outside 0 to 5 aborts decoding rather than skipping the field.
                        throw UnknownFieldException(newIdx)
                    }
                }
            }
            bits = idx
        }
        // The structure is closed before PageItem is built, so the constructor runs only after the
        // input has been read through.
        composite.endStructure(descriptor)
        return PageItem(
            bits,
            id,
            names,
            defaultTitle,
            initials,
            imageUrls,
            visibility
        )
    }

    override fun serialize(encoder: Encoder, value: PageItem) {
        val composite = encoder.beginStructure(descriptor)
        // id and name are required elements and are always written.
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeSerializableElement(
            descriptor,
            1,
            PageItem.serializers[1] as KSerializer<Map<String, String?>>,
            value.name
        )
        // Optional elements are compared with their defaults: a null defaultTitle differs from the
        // empty string, so it is written as an explicit null, while an empty one is skipped unless
        // defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.defaultTitle != "") {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.defaultTitle)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.initials != "") {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.initials)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.imageUrls != ImageUrls2.EMPTY) {
            composite.encodeNullableSerializableElement(
                descriptor,
                4,
                ImageUrlsSerializer,
                value.imageUrls
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.visibility != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.visibility)
        }
        composite.endStructure(descriptor)
    }

}
