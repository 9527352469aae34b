/*
 * Converts a ListBlockDataResponse to and from a JSON object with a required string "style" and an
 * optional string list "items", using Moshi. fromJson walks the object's keys and matches each one
 * by its position in options, then checks that style was seen. toJson writes both keys in a fixed
 * order. The two delegate adapters are resolved once from the Moshi instance at construction and
 * reused on every call.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types

class ListBlockDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ListBlockDataResponse>() {
    /**
     * Index order here drives the when branches in fromJson: 0 is style and 1 is items, so
     * changing one means changing the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("style", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "style"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "items"
    )

    override fun fromJson(reader: JsonReader): ListBlockDataResponse {
        reader.beginObject()

        var style: String? = null
        var items: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for style fails here at once, instead of leaving the
                    // variable null for the missing-key check below.
                    style = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
                        "style",
                        "style",
                        reader
                    )
                }

                // A null value and an absent key both leave items null in the result, and a
                // repeated key overwrites the earlier value.
                1 -> items = nullableListOfStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (style == null) {
            throw JsonErrors.missingProperty("style", "style", reader)
        }

        return ListBlockDataResponse(
            style = style,
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, value: ListBlockDataResponse?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("style")
        stringAdapter.toJson(writer, value.style)
        writer.name("items")
        nullableListOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListBlockDataResponse)"
}
