/*
 * Converts SearchHitExcerpt to and from kotlinx.serialization formats as a structure of two
 * elements: fieldName and a list of hit strings. Both elements are required. Decoding records
 * which of them arrived in a two-bit mask passed to the constructor, and encoding writes both
 * every time. The list serializer in every method is entry 1 of SearchHitExcerpt.serializers, so
 * all three paths stay consistent.
 */
package model.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SearchHitExcerptSerializer :
    GeneratedSerializer<SearchHitExcerpt> {

    /**
     * A class descriptor for serialization and
     * deserialization.
     */
    final override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.haiilo.mobile.shared.data.model.response.SearchHitExcerpt",
        this,
        2
    )
        .apply {
            // Neither element is optional, which is why serialize writes both without a default
            // check.
            addElement("fieldName", false)
            addElement(
                "hits",
                false
            )
        }

    /**
     * Returns an array with the serializers combine
     * of the class.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor indices: the string serializer at 0 and the hits
        // list serializer at 1.
        val serializers = SearchHitExcerpt.serializers
        return arrayOf(
            String.serializer(), serializers[1]
        )
    }

    override fun deserialize(decoder: Decoder): SearchHitExcerpt {
        val desc = descriptor
        val inp = decoder.beginStructure(desc)
        val serializers = SearchHitExcerpt.serializers
        var str = inp.decodeSequentially()
        var fieldName: String? = null
        var hits: List<String>? = null
        var idx = 0
        if (str) {
            // Sequential input supplies both elements, so both mask bits (1 or 2) are set at once,
            // giving 3.
            idx = 3
            fieldName = inp.decodeStringElement(desc, 0)
            hits = inp.decodeSerializableElement(
                desc,
                1,
                serializers[1],
                null
            )
        } else {
            var run = true
            while (run) {
                // -1 stops the loop; any index other than 0 or 1 throws UnknownFieldException.
                val elem = inp.decodeElementIndex(desc)
                when (elem) {
                    -1 -> run = false
                    0 -> {
                        fieldName = inp.decodeStringElement(desc, 0)
                        idx = idx or 1
                    }
                    1 -> {
                        // If the key repeats, the hits list read earlier is passed as the previous
                        // value.
                        hits = inp.decodeSerializableElement(
                            desc,
                            elem,
                            serializers[elem],
                            hits
                        )
                        idx = idx or 2
                    }
                    else -> throw UnknownFieldException(elem)
                }
            }
        }
        inp.endStructure(desc)
        // If hits never arrived, bit 2 stays clear and hits is null. For example, input holding
        // only fieldName gives idx = 1.
        return SearchHitExcerpt(idx, fieldName, hits)
    }

    override fun serialize(encoder: Encoder, value: SearchHitExcerpt) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(
            desc, 0,
            value.fieldName
        )
        // The hits list is written with the same serializer entry that decoding uses.
        output.encodeSerializableElement(
            desc, 1,
            SearchHitExcerpt.serializers[1], value.hits
        )
        output.endStructure(desc)
    }
}
