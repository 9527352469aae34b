/*
 * Converts WidgetMediaAlbumResponse to and from a JSON object whose three string keys are all
 * optional. One string adapter serves every key. A key that is absent stays null, so reading never
 * reports a missing property. Writing always emits all three names and passes null values to the
 * adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapterHelpers as CommonUtils

class WidgetMediaAlbumResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetMediaAlbumResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "location")

    private val nullableStringAdapter: JsonAdapter<String> = CommonUtils.adapterFor(moshi, String::class.java, "title", "adapter(...)")

    override fun fromJson(reader: JsonReader): WidgetMediaAlbumResponse {
        reader.beginObject()
        var title: String? = null
        var description: String? = null
        var location: String? = null
        while (reader.hasNext()) {
            // Index values follow the option list: 0 is title, 1 is description, 2 is location,
            // and -1 marks a name not in that list. For {"title":"Trip","size":3}, size is skipped
            // and the result has title Trip with description and location null.
            when (reader.selectName(this.options)) {
                0 -> title = this.nullableStringAdapter.fromJson(reader)
                1 -> description = this.nullableStringAdapter.fromJson(reader)
                2 -> location = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps only its last value.
        return WidgetMediaAlbumResponse(title, description, location)
    }

    override fun toJson(writer: JsonWriter, value_: WidgetMediaAlbumResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("location")
        this.nullableStringAdapter.toJson(writer, value_.location)
        writer.endObject()
    }

    override fun toString(): String =
        CommonUtils.buildString(46, "GeneratedJsonAdapter(WidgetMediaAlbumResponse)", "toString(...)")
}
