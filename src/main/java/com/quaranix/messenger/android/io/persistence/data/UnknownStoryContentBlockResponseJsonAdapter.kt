/*
 * Reads and writes UnknownStoryContentBlockResponse as a JSON object containing only its type
 * string. fromJson skips every other key, throws when type is JSON null, and throws after the
 * object ends if type never appeared. toJson rejects a null value and emits the type key alone.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UnknownStoryContentBlockResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnknownStoryContentBlockResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    public override fun fromJson(reader: JsonReader): UnknownStoryContentBlockResponse {
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Any other key, such as a block's data, is skipped with its value.
                    reader.skipValue()
                }
                // A null type throws immediately; a duplicate type key keeps the later value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("type", "type",
                        reader)
            }
        }
        reader.endObject()

        // The base values fixed in the class declaration are not read from JSON, so only type
        // needs checking.
        return UnknownStoryContentBlockResponse(type ?: throw JsonErrors.missingProperty("type", "type",
                reader))
    }

    public override fun toJson(writer: JsonWriter, value_: UnknownStoryContentBlockResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        // Only type is written, so the fixed base values do not round-trip through JSON.
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(UnknownStoryContentBlockResponse)"
}
