/*
 * Reads and writes UnKnownBlockDataResponse as a JSON object holding a single data string.
 * fromJson ignores all other keys. It throws at once if data is JSON null, and throws after the
 * object closes if data never appeared. toJson refuses a null value and writes only the data key.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UnKnownBlockDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UnKnownBlockDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "data")

    public override fun fromJson(reader: JsonReader): UnKnownBlockDataResponse {
        var data_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails immediately; a repeated data key keeps the later string.
                0 -> data_ = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("data_",
                        "data", reader)
            }
        }
        reader.endObject()

        // An absent key is only detected here, after the whole object has been consumed.
        return UnKnownBlockDataResponse(data_ ?: throw JsonErrors.missingProperty("data_", "data", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: UnKnownBlockDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(UnKnownBlockDataResponse)"
}
