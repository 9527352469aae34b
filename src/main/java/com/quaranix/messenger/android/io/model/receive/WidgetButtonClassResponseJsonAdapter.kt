/*
 * Converts WidgetButtonClassResponse to and from a JSON object with one required "btnClass"
 * string. fromJson skips every other key and needs no mask or reflective constructor, because the
 * class has no defaults. toJson writes only that key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class WidgetButtonClassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetButtonClassResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("btnClass")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "btnClass")

    override fun fromJson(reader: JsonReader): WidgetButtonClassResponse {

        reader.beginObject();
        var btnClass: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once. If the key repeats, the last value wins.
                0 -> btnClass = stringAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("btnClass", "btnClass", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject();
        // An object without "btnClass", including an empty one, fails here with missingProperty.
        return WidgetButtonClassResponse(btnClass ?: throw JsonErrors.missingProperty("btnClass", "btnClass",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WidgetButtonClassResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("btnClass")
        stringAdapter.toJson(writer, value_.btnClass)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        return buildString(47) { append("GeneratedJsonAdapter(WidgetButtonClassResponse)") }
    }
}
