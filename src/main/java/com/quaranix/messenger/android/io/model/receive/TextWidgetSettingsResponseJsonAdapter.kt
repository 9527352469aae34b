/*
 * Reads and writes TextWidgetSettingsResponse as a JSON object with the keys _hideMobile and
 * md_text, both optional. fromJson fills each field from a nullable adapter and skips other keys,
 * so an empty object {} yields both fields null. toJson always writes both keys and emits null for
 * unset ones.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("FunctionName", "unused", "RedundantVisibilityModifier")
public class TextWidgetSettingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextWidgetSettingsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "md_text")

  /**
   * javaObjectType asks Moshi for the boxed Boolean adapter, which accepts JSON null instead of
   * failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "md_text")

  public override fun fromJson(reader: JsonReader): TextWidgetSettingsResponse {
    var _hideMobile: Boolean? = null
    var md_text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is _hideMobile and 1 is md_text, matching the options order.
      when (reader.selectName(options)) {
        0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
        1 -> md_text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Other keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TextWidgetSettingsResponse(_hideMobile = _hideMobile, md_text = md_text)
  }

  public override fun toJson(writer: JsonWriter, value_: TextWidgetSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_hideMobile")
    nullableBooleanAdapter.toJson(writer, value_._hideMobile)
    writer.name("md_text")
    nullableStringAdapter.toJson(writer, value_.md_text)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextWidgetSettingsResponse)"
}
