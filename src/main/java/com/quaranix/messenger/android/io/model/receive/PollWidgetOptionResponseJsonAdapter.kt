/*
 * Converts PollWidgetOptionResponse to and from a JSON object with an int "id" and a string
 * "answer". fromJson accepts fields in any order, keeps the last value of a repeated name and
 * skips unknown ones. The object is constructed only once the whole JSON object is consumed, so an
 * absent field shows up as missingProperty and an explicit null as unexpectedNull. toJson writes
 * id, then answer.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class PollWidgetOptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PollWidgetOptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "answer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answer")

  override fun fromJson(reader: JsonReader): PollWidgetOptionResponse? {
    reader.beginObject()
    var id: Int? = null
    var answer: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Moshi's int adapter rejects non-integral numbers such as 2.5 and values outside the Int
        // range, so id must be a whole number that fits in an Int.
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        1 -> answer = stringAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("answer", "answer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PollWidgetOptionResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
        answer = answer ?: throw JsonErrors.missingProperty("answer", "answer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PollWidgetOptionResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(PollWidgetOptionResponse)")
  }
}
