/*
 * Converts SuggestionResponse to and from a JSON object whose only known key is text, through a
 * nullable string adapter. Missing or null text never throws, and other keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SuggestionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  override fun fromJson(reader: JsonReader): SuggestionResponse {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SuggestionResponse(
        text = text,
    )
  }

  override fun toJson(writer: JsonWriter, value: SuggestionResponse?) {
    // Only a null SuggestionResponse itself is rejected. Wrapping this adapter with nullSafe makes
    // a null instance write as JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  /**
   * 40 is 21 for the prefix, 18 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SuggestionResponse").append(')')
    }
}
