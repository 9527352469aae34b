/*
 * Turns an image widget's settings into JSON and back through Moshi. fromJson matches each name of
 * the object by its index in options, keeps the values in local variables and builds the settings
 * once the object ends. toJson writes all six fields in a fixed order. The three value adapters
 * are taken from the Moshi instance passed to the constructor.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * The JSON adapter of [WidgetSettings.ImageWidgetSettings]: hideMobile defaults to false when
 * absent, every other field may be absent or null.
 */
class WidgetSettings_ImageWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.ImageWidgetSettings>() {
  /**
   * The position of each name here is the index that fromJson's branches match, so reordering
   * these names would put values into the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "senderId", "documentId", "width", "height", "link")

  /**
   * This is a primitive boolean adapter, so a JSON null for hideMobile comes back as null and is
   * rejected with unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "senderId")

  /**
   * The boxed Float type lets width and height read and write null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "width")

  override fun fromJson(reader: JsonReader): WidgetSettings.ImageWidgetSettings? {
    // These start values remain for any name the JSON leaves out: hideMobile false, the others
    // null. If a name appears twice, its last value wins.
    var hideMobile = false
    var senderId: String? = null
    var documentId: String? = null
    var width: Float? = null
    var height: Float? = null
    var link: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hideMobile",
            "hideMobile", reader)
        1 -> senderId = nullableStringAdapter.fromJson(reader)
        2 -> documentId = nullableStringAdapter.fromJson(reader)
        3 -> width = nullableFloatAdapter.fromJson(reader)
        4 -> height = nullableFloatAdapter.fromJson(reader)
        5 -> link = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetSettings.ImageWidgetSettings(hideMobile, senderId, documentId, width, height, link)
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.ImageWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The names are written in the same order as options. A null field is written as null rather
    // than skipped.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("senderId")
    nullableStringAdapter.toJson(writer, value_.senderId)
    writer.name("documentId")
    nullableStringAdapter.toJson(writer, value_.documentId)
    writer.name("width")
    nullableFloatAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableFloatAdapter.toJson(writer, value_.height)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.ImageWidgetSettings").append(')') }
}
