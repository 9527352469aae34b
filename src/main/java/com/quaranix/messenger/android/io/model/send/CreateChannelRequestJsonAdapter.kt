/*
 * Converts a CreateChannelRequest to and from a JSON object with the keys creatorId, name, type
 * and memberIds. Each key has its own delegate adapter, fetched once from Moshi at construction.
 * Reading collects values into nullable locals and checks the required ones only after endObject.
 * An absent creatorId, type or memberIds therefore throws a missing-property error, whereas an
 * explicit null in any of them throws inside the loop. Only name accepts null or absence, and both
 * give null. Writing always emits all four keys in declaration order.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types

public class CreateChannelRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateChannelRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("creatorId", "name", "type",
      "memberIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "creatorId")

  /**
   * This is the same String lookup as stringAdapter. The only difference is that its null result
   * is kept, while the required fields below throw on null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val channelTypeAdapter: JsonAdapter<ChannelType> =
      moshi.adapter(ChannelType::class.java, emptySet(), "type")

  /**
   * The element type String comes from the parameterized List type; the last argument is only the
   * name Moshi uses in its error message if the lookup fails.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "memberIds")

  public override fun fromJson(reader: JsonReader): CreateChannelRequest {
    var creatorId: String? = null
    var name: String? = null
    var type: ChannelType? = null
    var memberIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          creatorId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("creatorId",
              "creatorId", reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          type = channelTypeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("type", "type",
              reader)
        }
        3 -> {
          memberIds = listOfStringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("memberIds",
              "memberIds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, nested or not, so extra keys
          // do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateChannelRequest(
        creatorId = creatorId ?: throw JsonErrors.missingProperty("creatorId", "creatorId", reader),
        name = name,
        type = type ?: throw JsonErrors.missingProperty("type", "type", reader),
        memberIds = memberIds ?: throw JsonErrors.missingProperty("memberIds", "memberIds", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateChannelRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creatorId")
    stringAdapter.toJson(writer, value_.creatorId)
    writer.name("name")
    // name is written even when it is null; whether the pair then appears in the output depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    channelTypeAdapter.toJson(writer, value_.type)
    writer.name("memberIds")
    listOfStringAdapter.toJson(writer, value_.memberIds)
    writer.endObject()
  }

  /**
   * Capacity 42 is the label's length.
   */
  public override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(CreateChannelRequest)")
  }
}
