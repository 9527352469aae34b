/*
 * Moshi adapter that reads and writes MessageResponse.MessageData as a JSON object with the keys
 * message, notification and deleted. fromJson reads the object once and clears one bit of mask0
 * for each known key it meets. It then builds the result with the plain constructor when all three
 * keys appeared. Otherwise it uses the Kotlin defaults constructor, which it finds by reflection
 * and caches in constructorRef.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class MessageResponse_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse.MessageData>() {
  /**
   * selectName returns the index of the matched name in this list, so the order here fixes the
   * branches below: 0 is message, 1 is notification, 2 is deleted and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "notification", "deleted")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableNotificationAdapter: JsonAdapter<MessageResponse.Notification?> =
      moshi.adapter(MessageResponse.Notification::class.java, emptySet(), "notification")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "deleted")

  @Volatile
  private var constructorRef: Constructor<MessageResponse.MessageData>? = null

  override fun fromJson(reader: JsonReader): MessageResponse.MessageData {
    var result: MessageResponse.MessageData? = null
    var message: String? = null
    var notification: MessageResponse.Notification? = null
    var deleted: Boolean? = false
    // Starts with every bit set; reading message, notification or deleted clears bit 0, 1 or 2, so
    // a bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader lined up on the next name,
          // however deeply that value is nested.
          reader.skipValue()
        }
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          notification = nullableNotificationAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for deleted throws instead of being stored, because this adapter produces
          // a non-null Boolean.
          deleted = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("deleted",
              "deleted", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with its low three bits cleared, so it matches only when all three keys
    // were read; JSON holding only message leaves 0xfffffffe and takes the reflective path.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      result = MessageResponse.MessageData(
          message = message,
          notification = notification,
          deleted = deleted as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<MessageResponse.MessageData> = this.constructorRef
          ?: MessageResponse.MessageData::class.java.getDeclaredConstructor(String::class.java,
          MessageResponse.Notification::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The values come first, then mask0, which tells the constructor which values to replace
      // with defaults, then a null marker argument.
      result = localConstructor.newInstance(
          message,
          notification,
          deleted as Boolean,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Writes all three keys in a fixed order, whichever of them were present when the object was
   * read.
   */
  override fun toJson(writer: JsonWriter, value: MessageResponse.MessageData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("notification")
    nullableNotificationAdapter.toJson(writer, value.notification)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(MessageResponse.MessageData)") }
}
