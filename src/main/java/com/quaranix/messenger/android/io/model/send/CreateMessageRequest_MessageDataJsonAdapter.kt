/*
 * Converts CreateMessageRequest.MessageData to and from a JSON object whose single key, message,
 * must hold a non-null string; other keys are skipped. Reading throws at once on a null message
 * and after endObject on an absent one. Writing rejects a null MessageData and otherwise emits an
 * object with only the message key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class CreateMessageRequest_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateMessageRequest.MessageData>() {
  /**
   * selectName returns 0 for message and -1 for every other name, so the when below needs only
   * these two branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun fromJson(reader: JsonReader): CreateMessageRequest.MessageData {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("message", "message",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateMessageRequest.MessageData(
        message = message ?: throw JsonErrors.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateMessageRequest.MessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  /**
   * Capacity 54 is the label's length.
   */
  public override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(CreateMessageRequest.MessageData)")
  }
}
