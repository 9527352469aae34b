/*
 * Converts SearchAggregationsResponse to and from JSON with Moshi, reading its single optional
 * type list. Unlike the bookmark adapters, it has no required field, so fromJson never throws over
 * a missing or null key. Any other key is skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapterHelpers as CommonUtils

class SearchAggregationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchAggregationsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    /**
     * Declared nullable, so a JSON null for type is stored as null instead of raising an error.
     */
    private val nullableListOfTypeResponseAdapter: JsonAdapter<List<TypeResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TypeResponse::class.java),
            emptySet(),
            "type"
        )

    /**
     * An empty object {} yields type = null. If type appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): SearchAggregationsResponse {
        var type: List<TypeResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableListOfTypeResponseAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return SearchAggregationsResponse(type = type)
    }

    override fun toJson(writer: JsonWriter, value: SearchAggregationsResponse?) {
        // A null value is refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The type name is written every time, even when the list is null.
        writer.name("type")
        nullableListOfTypeResponseAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return CommonUtils.buildString(48, "GeneratedJsonAdapter(SearchAggregationsResponse)", "toString(...)")
    }
}
