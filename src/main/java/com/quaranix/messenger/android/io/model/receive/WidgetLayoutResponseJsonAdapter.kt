/*
 * Converts WidgetLayoutResponse to and from a JSON object whose three keys, name, settings and
 * widgets, are all required and non-null. Each key has its own delegate: a string adapter, an
 * adapter for the nested settings object, and one for a map from string to widget list built from
 * a parameterized type. Nested JSON is therefore parsed by those adapters, not here. Reading fills
 * local variables as keys appear, in any order, then checks for absent ones after endObject.
 * Writing emits the keys in the fixed order name, settings, widgets.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types
import unnamed.MoshiAdapterHelpers as CommonUtils

class WidgetLayoutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetLayoutResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "settings", "widgets")

    private val stringAdapter: JsonAdapter<String> = CommonUtils.adapterFor(moshi, String::class.java, "name", "adapter(...)")

    private val widgetLayoutSettingsResponseAdapter: JsonAdapter<WidgetLayoutSettingsResponse> = CommonUtils.adapterFor(moshi, WidgetLayoutSettingsResponse::class.java, "settings", "adapter(...)")

    /**
     * Types.newParameterizedType keeps the generic arguments, so Moshi can pick adapters for the
     * String keys and for each List<WidgetResponse> value rather than treating the map as raw.
     */
    private val mapOfStringListOfWidgetResponseAdapter: JsonAdapter<Map<String, List<WidgetResponse>>> = CommonUtils.adapter(moshi, Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, WidgetResponse::class.java)), "widgets", "adapter(...)")

    override fun fromJson(reader: JsonReader): WidgetLayoutResponse {
        reader.beginObject()
        var name: String? = null
        var settings: WidgetLayoutSettingsResponse? = null
        var widgets: Map<String, List<WidgetResponse>>? = null
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            continue
                        }
                        // A JSON null for widgets fails here, but an empty object {} is accepted
                        // and gives an empty map.
                        widgets = this.mapOfStringListOfWidgetResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("widgets", "widgets", reader)
                        continue
                    }
                    settings = this.widgetLayoutSettingsResponseAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("settings", "settings", reader)
                    continue
                }
                name = this.stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name", reader)
                continue
            }
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        // These checks run in this order, so when both name and settings are absent the error
        // names name. A key given twice keeps only its last value.
        name = name ?: throw JsonErrors.missingProperty("name", "name", reader)
        settings = settings ?: throw JsonErrors.missingProperty("settings", "settings", reader)
        widgets = widgets ?: throw JsonErrors.missingProperty("widgets", "widgets", reader)
        return WidgetLayoutResponse(name, settings, widgets)
    }

    override fun toJson(writer: JsonWriter, value_: WidgetLayoutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("settings")
        this.widgetLayoutSettingsResponseAdapter.toJson(writer, value_.settings)
        writer.name("widgets")
        this.mapOfStringListOfWidgetResponseAdapter.toJson(writer, value_.widgets)
        writer.endObject()
    }

    override fun toString(): String =
        CommonUtils.buildString(42, "GeneratedJsonAdapter(WidgetLayoutResponse)", "toString(...)")
}
