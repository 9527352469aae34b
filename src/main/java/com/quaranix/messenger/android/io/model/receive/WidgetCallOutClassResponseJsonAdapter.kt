/*
 * Converts WidgetCallOutClassResponse to and from a JSON object with one required "alertClass"
 * string. fromJson skips all other keys and builds the object directly, because no parameter has a
 * default. toJson writes just that key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class WidgetCallOutClassResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetCallOutClassResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("alertClass")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "alertClass")

    override fun fromJson(reader: JsonReader): WidgetCallOutClassResponse {

        reader.beginObject();
        var alertClass: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull immediately. Repeated keys leave the last
                // value.
                0 -> alertClass = stringAdapter?.fromJson(reader) ?: throw JsonErrors.unexpectedNull("alertClass", "alertClass", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject();
        // An absent key, as in an empty object, is reported here with missingProperty after the
        // whole object has been consumed.
        return WidgetCallOutClassResponse(alertClass ?: throw JsonErrors.missingProperty("alertClass", "alertClass",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WidgetCallOutClassResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alertClass")
        stringAdapter.toJson(writer, value_.alertClass)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        return buildString(48) { append("GeneratedJsonAdapter(WidgetCallOutClassResponse)") }
    }
}
