/*
 * Converts a CreateMessageRequest to and from a JSON object with the keys clientMessageId and
 * messageData. The nested object is not parsed here; it is handed to the MessageData adapter
 * resolved through Moshi. Both fields are required: an explicit null throws during the loop, and
 * an absent key throws after endObject. Writing emits clientMessageId first, then the nested
 * object.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class CreateMessageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientMessageId", "messageData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientMessageId")

  /**
   * Resolved once at construction. Reading messageData consumes the whole nested object, so the
   * loop here sees only top-level names.
   */
  private val messageDataAdapter: JsonAdapter<CreateMessageRequest.MessageData> =
      moshi.adapter(CreateMessageRequest.MessageData::class.java, emptySet(), "messageData")

  public override fun fromJson(reader: JsonReader): CreateMessageRequest {
    var clientMessageId: String? = null
    var messageData: CreateMessageRequest.MessageData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clientMessageId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("clientMessageId",
              "clientMessageId", reader)
        }
        1 -> {
          // A nested object that lacks its message key fails inside the delegate, before this
          // branch's null check runs.
          messageData = messageDataAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("messageData",
              "messageData", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateMessageRequest(
        clientMessageId = clientMessageId ?: throw JsonErrors.missingProperty("clientMessageId",
            "clientMessageId", reader),
        messageData = messageData ?: throw JsonErrors.missingProperty("messageData", "messageData", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateMessageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientMessageId")
    stringAdapter.toJson(writer, value_.clientMessageId)
    writer.name("messageData")
    messageDataAdapter.toJson(writer, value_.messageData)
    writer.endObject()
  }

  /**
   * Capacity 42 matches the label's length.
   */
  public override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(CreateMessageRequest)")
  }
}
