/*
 * Reads and writes DividerWidgetResponse as a JSON object with five required keys. Each key is
 * matched by its index in options and decoded through one of three delegate adapters, all taken
 * from the Moshi instance at construction: the String adapter for id, key and slot, an int adapter
 * for priority, and the settings adapter for the nested object. fromJson throws on any JSON null,
 * and after the object closes it throws on any key that never appeared. toJson writes the keys
 * back in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A JSON adapter for [DividerWidgetResponse].
 */
public class DividerWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DividerWidgetResponse>() {
    /**
     * Positions 0 to 4 in this list must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "slot", "priority",
        "settings")
  
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
  
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "priority")
  
    private val dividerWidgetSettingsResponseAdapter: JsonAdapter<DividerWidgetSettingsResponse>
            = moshi.adapter(DividerWidgetSettingsResponse::class.java, emptySet(), "settings")
  
    /**
     * Capacity 43 is 21 for the prefix, 21 for DividerWidgetResponse and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DividerWidgetResponse").append(')')
    }
  
    public override fun fromJson(reader: JsonReader): DividerWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        // priority is held as an Int? until the end so that an absent key can be told apart from a
        // real value of 0.
        var priority: Int? = null
        var settings: DividerWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
            1 -> key = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("key", "key", reader)
            2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slot", "slot", reader)
            3 -> priority = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("priority",
                "priority", reader)
            4 -> settings = dividerWidgetSettingsResponseAdapter.fromJson(reader) ?:
                throw JsonErrors.unexpectedNull("settings", "settings", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Each null here means that key was absent; if several are absent, the first one in this
        // argument order is the one reported.
        return DividerWidgetResponse(
            id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
            key = key ?: throw JsonErrors.missingProperty("key", "key", reader),
            slot = slot ?: throw JsonErrors.missingProperty("slot", "slot", reader),
            priority = priority ?: throw JsonErrors.missingProperty("priority", "priority", reader),
            settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
        )
    }
  
    public override fun toJson(writer: JsonWriter, value_: DividerWidgetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
  
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value_.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("settings")
        // The nested object is written entirely by the settings adapter, between the priority key
        // and endObject.
        dividerWidgetSettingsResponseAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
