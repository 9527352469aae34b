/*
 * Converts TextResponse to and from a JSON object with a single text key. fromJson walks the
 * object's keys and reads text through a nullable string adapter. It skips every other key, so a
 * missing text and a JSON null text both yield null. toJson always writes the text key, as null
 * when unset.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("FunctionName", "unused", "RedundantVisibilityModifier")
public class TextResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TextResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "text")

  public override fun fromJson(reader: JsonReader): TextResponse {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the unknown name and its value must be skipped to keep the reader positioned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TextResponse(text)
  }

  public override fun toJson(writer: JsonWriter, value_: TextResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TextResponse)"
}
