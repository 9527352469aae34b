/*
 * Reads and writes DividerWidgetSettingsResponse as a JSON object whose two keys are both optional
 * and nullable. Unlike the other adapters here, fromJson never throws for a missing key or a null
 * value; either case leaves the field null. toJson always names both keys and hands a null field
 * to the delegate adapter as null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [DividerWidgetSettingsResponse].
 */
public class DividerWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DividerWidgetSettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "text")
  
    /**
     * javaObjectType requests the boxed Boolean adapter, which can return null, matching the
     * Boolean? field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "_hideMobile")
  
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "text")
  
    /**
     * Capacity 51 is 21 for the prefix, 29 for DividerWidgetSettingsResponse and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("DividerWidgetSettingsResponse").append(')')
    }
  
    public override fun fromJson(reader: JsonReader): DividerWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
            1 -> text = nullableStringAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Absent keys and JSON nulls both arrive here as null, so the two cases cannot be told
        // apart after parsing.
        return DividerWidgetSettingsResponse(
            _hideMobile = _hideMobile,
            text = text
        )
    }
  
    public override fun toJson(writer: JsonWriter, value_: DividerWidgetSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
  
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value_._hideMobile)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
