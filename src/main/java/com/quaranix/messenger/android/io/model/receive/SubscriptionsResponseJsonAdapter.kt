/*
 * Parses and writes SubscriptionsResponse as a JSON object with five required keys. One string
 * adapter serves all four string fields, and a boolean adapter serves autoSubscribe. fromJson
 * fills a nullable local per key and skips unknown keys. Only after endObject does it check that
 * every key arrived. toJson writes the keys in the same fixed order as the options list.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubscriptionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionsResponse>() {
  /**
   * The order of these names fixes the indexes 0 to 4 that selectName returns in fromJson, so
   * reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetType", "senderId",
      "targetId", "userId", "autoSubscribe")

  /**
   * Looked up once under the name targetType but reused for senderId, targetId and userId as well.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "autoSubscribe")

  override fun fromJson(reader: JsonReader): SubscriptionsResponse {
    var targetType: String? = null
    var senderId: String? = null
    var targetId: String? = null
    var userId: String? = null
    var autoSubscribe: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch throws at once on a JSON null. An unknown name gives -1, and a repeated key
      // overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> targetType = stringAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("targetType", "targetType", reader)
        1 -> senderId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("senderId",
            "senderId", reader)
        2 -> targetId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("targetId",
            "targetId", reader)
        3 -> userId = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("userId",
            "userId", reader)
        4 -> autoSubscribe = booleanAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("autoSubscribe", "autoSubscribe", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in constructor argument order, so an object lacking both senderId and userId
    // reports senderId.
    return SubscriptionsResponse(
        targetType = targetType ?: throw JsonErrors.missingProperty("targetType", "targetType", reader),
        senderId = senderId ?: throw JsonErrors.missingProperty("senderId", "senderId", reader),
        targetId = targetId ?: throw JsonErrors.missingProperty("targetId", "targetId", reader),
        userId = userId ?: throw JsonErrors.missingProperty("userId", "userId", reader),
        autoSubscribe = autoSubscribe ?: throw JsonErrors.missingProperty("autoSubscribe",
            "autoSubscribe", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetType")
    stringAdapter.toJson(writer, value.targetType)
    writer.name("senderId")
    stringAdapter.toJson(writer, value.senderId)
    writer.name("targetId")
    stringAdapter.toJson(writer, value.targetId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("autoSubscribe")
    booleanAdapter.toJson(writer, value.autoSubscribe)
    writer.endObject()
  }

  /**
   * 43 is 21 for the prefix, 21 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SubscriptionsResponse").append(')')
    }
}
