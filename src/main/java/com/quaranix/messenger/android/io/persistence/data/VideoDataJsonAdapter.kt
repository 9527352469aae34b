/*
 * Reads and writes VideoData as a JSON object with url and thumbnail keys. Both properties are
 * nullable, so fromJson never throws for a missing or null field. It only skips keys it does not
 * know. toJson rejects a null VideoData and writes both keys through the nullable adapters.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class VideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoData>() {
    /**
     * Index 0 is url and index 1 is thumbnail; the branches in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "thumbnail")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableThumbNailAdapter: JsonAdapter<ThumbNail?> =
            moshi.adapter(ThumbNail::class.java, emptySet(), "thumbnail")

    public override fun fromJson(reader: JsonReader): VideoData {
        var url: String? = null
        var thumbnail: ThumbNail? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed with their values and ignored.
                    reader.skipValue()
                }
                // Nullable - Do not throw
                0 -> url = nullableStringAdapter.fromJson(reader)
                // Nullable - Do not throw
                1 -> thumbnail = nullableThumbNailAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // An empty object gives VideoData(null, null), because absent keys leave both locals at
        // their initial null.
        return VideoData(url, thumbnail)
    }

    public override fun toJson(writer: JsonWriter, value_: VideoData?) {
        // Null input is refused; wrap the adapter with nullSafe to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("thumbnail")
        nullableThumbNailAdapter.toJson(writer, value_.thumbnail)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(VideoData)"
}
