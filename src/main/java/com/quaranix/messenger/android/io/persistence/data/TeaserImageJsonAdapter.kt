/*
 * Maps TeaserImage to and from a two-key JSON object, using one nullable string adapter for both
 * keys. No field is required, so any object, even {}, reads back as a TeaserImage with null for
 * each missing key.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TeaserImageJsonAdapter(moshi: Moshi) : JsonAdapter<TeaserImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fileId", "senderId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileId")

    override fun toString(): String = "GeneratedJsonAdapter(TeaserImage)"

    override fun fromJson(reader: JsonReader): TeaserImage {
        reader.beginObject()

        var fileId: String? = null
        var senderId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // continue jumps straight to the next hasNext check, bypassing the rest of the
                // when. A repeated key keeps its last value.
                0 -> {
                    fileId = nullableStringAdapter.fromJson(reader)
                    continue
                }
                1 -> {
                    senderId = nullableStringAdapter.fromJson(reader)
                    continue
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        return TeaserImage(fileId, senderId)
    }

    override fun toJson(writer: JsonWriter, value_: TeaserImage?) {
        // Null input is rejected, so only a non-null TeaserImage is written, and always as an
        // object.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("fileId")
        nullableStringAdapter.toJson(writer, value_.fileId)
        writer.name("senderId")
        nullableStringAdapter.toJson(writer, value_.senderId)
        writer.endObject()
    }
}
