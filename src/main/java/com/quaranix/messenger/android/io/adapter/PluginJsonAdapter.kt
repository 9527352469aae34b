/*
 * Converts a widget object to and from PluginWidgetResponse through Moshi's generic value tree
 * instead of a typed adapter. fromJson reads the whole object as nested maps and picks out the
 * top-level fields and the known settings flags. toJson writes the same fields back, with the
 * payload as raw JSON.
 */
package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.PluginWidgetResponse
import com.quaranix.messenger.android.io.model.receive.PluginWidgetSettingsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * The fallback of the widget factory: a widget whose key the app does not know is read as a
 * [PluginWidgetResponse] that keeps its key and all of its settings (under `_data`), so it can be
 * stored and shown as a plugin. Writes plugin widgets back in the same shape.
 */
class PluginJsonAdapter : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        // Consumes the null token so the reader moves past it.
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any>()
        // readJsonValue gives a Map only for an object; an array or scalar fails the cast and
        // throws.
        val widget = reader.readJsonValue() as? Map<*, *>
            ?: throw JsonDataException("Expected a widget object at ${reader.path}")
        // A missing or non-object settings leaves the flags null and the data empty.
        val settings = widget["settings"] as? Map<*, *> ?: emptyMap<String, Any?>()
        // An object under _data is used as is; otherwise every settings entry, flags included, is
        // copied with string keys, e.g. {"_srcId":"s","color":"red"} keeps both pairs.
        @Suppress("UNCHECKED_CAST")
        val data = (settings["_data"] as? Map<String, Any?>)
            ?: settings.entries.associate { (name, value) -> name.toString() to value }
        // Only id is required. Missing key and slot become "" and priority becomes 0. JSON numbers
        // arrive as Double, so a priority of 3.7 becomes 3.
        return PluginWidgetResponse(
            id = widget.string("id") ?: throw JsonDataException("Widget without id at ${reader.path}"),
            key = widget.string("key") ?: "",
            slot = widget.string("slot") ?: "",
            priority = (widget["priority"] as? Number)?.toInt() ?: 0,
            settings = PluginWidgetSettingsResponse(
                _hideMobile = settings["_hideMobile"] as? Boolean,
                _entryPointId = settings.string("_entryPointId"),
                _srcId = settings.string("_srcId"),
                _data = data
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        val widget = value as? PluginWidgetResponse
            ?: throw IllegalArgumentException("Only plugin widgets are written here, not $value")
        val settings = widget.settings
        writer.beginObject()
        writer.name("id").value(widget.id)
        writer.name("key").value(widget.key)
        writer.name("slot").value(widget.slot)
        writer.name("priority").value(widget.priority.toLong())
        writer.name("settings").beginObject()
        writer.name("_hideMobile").value(settings._hideMobile)
        writer.name("_entryPointId").value(settings._entryPointId)
        writer.name("_srcId").value(settings._srcId)
        // jsonValue writes the map as nested JSON, not as a quoted string.
        writer.name("_data").jsonValue(settings._data)
        writer.endObject()
        writer.endObject()
    }

    /**
     * Non-strings are kept via toString, so a numeric id 12 is read as Double and becomes "12.0".
     */
    private fun Map<*, *>.string(name: String): String? = this[name]?.toString()

    override fun toString(): String = "PluginJsonAdapter"
}
