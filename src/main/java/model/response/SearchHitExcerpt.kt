package model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Neither property has a default, so both keys are required when decoding.
 */
@Serializable
data class SearchHitExcerpt(val fieldName: String, val hits: List<String>) {
    /**
     * Used by [SearchHitExcerptSerializer]: bit i of [seen1] is set when element i was read. Both
     * elements are required.
     */
    internal constructor(seen1: Int, fieldName: String?, hits: List<String>?) : this(
        fieldName = if ((seen1 and 0x3) == 0x3) fieldName!! else missingElements(seen1, 0x3, SearchHitExcerptSerializer.descriptor),
        hits = hits!!,
    )

    companion object {
        /** Child serializers by element index, for [SearchHitExcerptSerializer]. */
        internal val serializers = childSerializerTable(String.serializer(), ListSerializer(String.serializer()))
    }
}
