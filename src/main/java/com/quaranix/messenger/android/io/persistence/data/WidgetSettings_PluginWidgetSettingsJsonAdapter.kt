/*
 * Reads and writes plugin widget settings as a JSON object with four required keys: a boolean, two
 * strings and a free-form map. Parsing fills nullable locals in whatever order the keys arrive,
 * skips unknown names, and builds the object only when the whole object has been read. Writing
 * emits the keys in declaration order through the same delegate adapters. A key that is null or
 * missing makes fromJson throw, naming the property.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class WidgetSettings_PluginWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.PluginWidgetSettings>() {
  /**
   * selectName returns the position in this list: 0 hideMobile, 1 entryPointId, 2 srcId, 3 data.
   * It returns -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "entryPointId", "srcId", "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  /**
   * entryPointId and srcId share this one adapter. The string passed in only labels error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entryPointId")

  /**
   * The map's values are read as untyped JSON, so nested values come back as Moshi's default
   * types, such as Map, List, String, Double, Boolean or null.
   */
  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "data")

  override fun fromJson(reader: JsonReader): WidgetSettings.PluginWidgetSettings? {
    var hideMobile: Boolean? = null
    var entryPointId: String? = null
    var srcId: String? = null
    var data: Map<String, Any?>? = null
    reader.beginObject()
    // Each case replaces the previous value, so a duplicate key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hideMobile",
              "hideMobile", reader)
        }
        1 -> {
          entryPointId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entryPointId",
              "entryPointId", reader)
        }
        2 -> {
          srcId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("srcId", "srcId", reader)
        }
        3 -> {
          data = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("data_",
              "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties are mandatory, so each missing one throws here instead of being given a
    // default.
    @Suppress("USELESS_ELVIS")
    return WidgetSettings.PluginWidgetSettings(
        hideMobile = hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
        entryPointId = entryPointId ?: throw missingProperty("entryPointId", "entryPointId", reader),
        srcId = srcId ?: throw missingProperty("srcId", "srcId", reader),
        data = data ?: throw missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.PluginWidgetSettings?) {
    // Rejects null so that the loop below can read the properties directly. Use nullSafe() when a
    // null needs to be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("entryPointId")
    stringAdapter.toJson(writer, value_.entryPointId)
    writer.name("srcId")
    stringAdapter.toJson(writer, value_.srcId)
    writer.name("data")
    mapOfStringNullableAnyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 57 = 21 for "GeneratedJsonAdapter(" + 35 for the type name + 1 for ")".
   */
  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.PluginWidgetSettings").append(')') }
}
