/*
 * Reads and writes a ListBlockResponse as a JSON object with required keys "type" and "data",
 * where data is parsed by whatever adapter Moshi supplies for ListBlockDataResponse. fromJson
 * loops over the keys, rejects an explicit null for either key and skips unknown keys. After
 * endObject, it rejects any required key that never appeared. toJson writes type first and then
 * data.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class ListBlockResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListBlockResponse>() {
    /**
     * Position 0 maps to type and position 1 to data in the when below, so reordering this list
     * requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type"
    )

    private val listBlockDataResponseAdapter: JsonAdapter<ListBlockDataResponse> = moshi.adapter(
        ListBlockDataResponse::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): ListBlockResponse {
        reader.beginObject()

        var type: String? = null
        var data: ListBlockDataResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }

                1 -> {
                    // The nested object is handed to the data adapter, and a JSON null here throws
                    // immediately rather than reaching the missing check.
                    data = listBlockDataResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "data_",
                        "data",
                        reader
                    )
                }

                -1 -> {
                    // Unknown names return -1, and skipping both the name and its value leaves the
                    // reader at the next key, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (type == null) {
            throw JsonErrors.missingProperty("type", "type", reader)
        }
        if (data == null) {
            throw JsonErrors.missingProperty("data_", "data", reader)
        }

        return ListBlockResponse(
            type = type,
            data = data,
        )
    }

    override fun toJson(writer: JsonWriter, value: ListBlockResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("data")
        listBlockDataResponseAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListBlockResponse)"
}
