/*
 * Moshi adapter for MessageResponse.Notification, where the JSON key messageKey holds the
 * notificationType property and messageArgs holds the messageArgs property. fromJson follows the
 * same bitmask scheme as the MessageData adapter, with two bits. When both keys are present it
 * calls the constructor directly. When either is missing it calls the reflected defaults
 * constructor, which it caches in constructorRef.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.quaranix.messenger.android.io.model.NotificationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class MessageResponse_NotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageResponse.Notification>() {
  /**
   * Index 0 is messageKey, which is stored into notificationType, and index 1 is messageArgs;
   * toJson writes the same two key names back.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageKey", "messageArgs")

  private val nullableNotificationTypeAdapter: JsonAdapter<NotificationType?> =
      moshi.adapter(NotificationType::class.java, emptySet(), "notificationType")

  private val nullableMessageArgsAdapter: JsonAdapter<MessageResponse.MessageArgs?> =
      moshi.adapter(MessageResponse.MessageArgs::class.java, emptySet(), "messageArgs")

  @Volatile
  private var constructorRef: Constructor<MessageResponse.Notification>? = null

  override fun fromJson(reader: JsonReader): MessageResponse.Notification {
    var result: MessageResponse.Notification? = null
    var notificationType: NotificationType? = null
    var messageArgs: MessageResponse.MessageArgs? = null
    // Bit 0 tracks messageKey and bit 1 tracks messageArgs; both start set, which means the
    // parameter has not been supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null is passed
          // on as null rather than replaced by the constructor default.
          notificationType = nullableNotificationTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageArgs = nullableMessageArgsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc matches only when both keys were read; JSON with only messageArgs leaves
    // 0xfffffffd, whose bit 0 makes the defaults constructor supply notificationType.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      result = MessageResponse.Notification(
          notificationType = notificationType,
          messageArgs = messageArgs
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<MessageResponse.Notification> = this.constructorRef
          ?: MessageResponse.Notification::class.java.getDeclaredConstructor(NotificationType::class.java,
          MessageResponse.MessageArgs::class.java, Int::class.javaPrimitiveType,
          JsonErrors.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the two values, then the mask, then a null marker, matching the
      // parameter types looked up above.
      result = localConstructor.newInstance(
          notificationType,
          messageArgs,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Both keys are always written, and a null Notification throws instead of producing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value: MessageResponse.Notification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageKey")
    nullableNotificationTypeAdapter.toJson(writer, value.notificationType)
    writer.name("messageArgs")
    nullableMessageArgsAdapter.toJson(writer, value.messageArgs)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(MessageResponse.Notification)") }
}
