/*
 * Reads and writes HeadlineResponse as a JSON object with one required size key, ignoring any
 * other keys on input.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class HeadlineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HeadlineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): HeadlineResponse {
        reader.beginObject()
        var size: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue() }
                // A null size fails immediately, while a missing one is caught after the loop, so
                // {} throws a missing-property error.
                0 -> size = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("size", "size", reader)}
        }
        reader.endObject()
        return HeadlineResponse(size = size ?: throw JsonErrors.missingProperty("size", "size", reader))}

    override fun toJson(writer: JsonWriter, value_: HeadlineResponse?): Unit {
        // The size key is always written, because the class holds it as non-null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("size")
        stringAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    /**
     * The capacity of 38 is 21 for the prefix, 16 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append(
        "HeadlineResponse"
    ).append(')') }}
