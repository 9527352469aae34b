/*
 * Reads and writes DownloadWidgetDataResponse as a JSON object with the single required key
 * accessibleFiles. Its array is decoded element by element by a list adapter built for
 * WidgetAppResponse. Other keys are skipped, and a JSON null or a missing key throws. toJson
 * writes the one key back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A JSON adapter for [DownloadWidgetDataResponse].
 */
public class DownloadWidgetDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadWidgetDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accessibleFiles")
  
    /**
     * Types.newParameterizedType builds the List<WidgetAppResponse> type at runtime, because a
     * class literal cannot carry the element type.
     */
    private val listOfWidgetAppResponseAdapter: JsonAdapter<List<WidgetAppResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WidgetAppResponse::class.java),
        emptySet(), "accessibleFiles")
  
    /**
     * Capacity 48 is 21 for the prefix, 26 for DownloadWidgetDataResponse and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("DownloadWidgetDataResponse").append(')')
    }
  
    public override fun fromJson(reader: JsonReader): DownloadWidgetDataResponse {
        var accessibleFiles: List<WidgetAppResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // An empty array is accepted and gives an empty list; only a JSON null fails here.
            0 -> accessibleFiles = listOfWidgetAppResponseAdapter.fromJson(reader) ?:
                throw JsonErrors.unexpectedNull("accessibleFiles", "accessibleFiles", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        return DownloadWidgetDataResponse(
            accessibleFiles = accessibleFiles ?: throw JsonErrors.missingProperty("accessibleFiles",
                    "accessibleFiles", reader)
        )
    }
  
    public override fun toJson(writer: JsonWriter, value_: DownloadWidgetDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
  
        writer.beginObject()
        writer.name("accessibleFiles")
        listOfWidgetAppResponseAdapter.toJson(writer, value_.accessibleFiles)
        writer.endObject()
    }
}
