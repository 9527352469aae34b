/*
 * Reads and writes SubCommentResponse as a JSON object with one key, id, through a Moshi string
 * adapter. Parsing keeps the last id seen, skips other keys and builds the instance only after the
 * object closes.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubCommentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubCommentResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): SubCommentResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for id and -1 for any other name, and a repeated id overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id throws here, after endObject. A JSON null for id has already thrown inside the
    // loop.
    return SubCommentResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubCommentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SubCommentResponse").append(')')
    }
}
