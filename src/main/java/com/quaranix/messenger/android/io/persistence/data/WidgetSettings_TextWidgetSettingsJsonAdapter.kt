/*
 * Reads and writes TextWidgetSettings as a two-key JSON object. hideMobile is a non-null Boolean
 * with a constructor default, and bit 0 of mask0 records whether it was read; text is a nullable
 * String that may be absent. When hideMobile was read, the plain constructor is called. Otherwise
 * a reflective constructor with a default mask is looked up once, kept in constructorRef, and used
 * so the default applies.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class WidgetSettings_TextWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.TextWidgetSettings>() {
  /**
   * The index of each name here is what the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.TextWidgetSettings>? = null

  override fun toString(): String =
      buildString(55) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.TextWidgetSettings").append(')')
      }

  override fun fromJson(reader: JsonReader): WidgetSettings.TextWidgetSettings {
    // Placeholder only: if the key is missing, bit 0 stays set and the constructor uses the
    // default instead of this false.
    var hideMobile: Boolean? = false
    var text: String? = null
    // Each set bit asks the synthetic constructor to use the parameter's default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are skipped, so extra JSON fields do no harm.
          reader.skipValue()
        }
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader)
          if (hideMobile == null) {
            throw JsonErrors.unexpectedNull("hideMobile", "hideMobile", reader)
          }
          // Clears bit 0, so mask0 goes from -1 to -2.
          mask0 = mask0 and 1.inv()
        }
        // text may be a JSON null or absent; in both cases it stays null.
        1 -> text = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // For example, {"text":"hi"} leaves mask0 at -1 and takes the reflective path, while
    // {"hideMobile":true} gives -2 and the direct call.
    if (mask0 == -2) {
      // Every parameter with a default was read, so the primary constructor is enough
      return WidgetSettings.TextWidgetSettings(
          hideMobile = hideMobile!!,
          text = text
      )
    }
    // Missing values fall back to the defaults through the synthetic constructor
    val localConstructor: Constructor<WidgetSettings.TextWidgetSettings> =
        this.constructorRef ?: WidgetSettings.TextWidgetSettings::class.java
            .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, JsonErrors.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The order must match the looked-up parameter types: Boolean, String, the int mask, then null
    // for the marker.
    return localConstructor.newInstance(hideMobile, text, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.TextWidgetSettings?) {
    if (value_ == null) {
      // Null values are refused; the message tells callers to wrap the adapter to write nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
