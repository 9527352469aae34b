/*
 * Converts NotificationResponse to and from a JSON object with eleven keys. The Moshi instance
 * supplies one adapter per value type, and fields of the same type share it, such as the string
 * adapter for id, messageKey and typeName. fromJson gathers values into nullable locals in
 * whatever key order they arrive, then checks that every required value came before it builds the
 * response. toJson writes all keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PackageDirectoryMismatch")
class NotificationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationResponse>() {
  /**
   * The index of each name is what selectName returns, matching the when branches 0 to 10 in
   * fromJson; a key not listed gives -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "author",
      "messageKey",
      "messageArguments",
      "created",
      "seen",
      "clicked",
      "category",
      "excerpt",
      "typeName",
      "target"
  )

  /**
   * Shared by the three required string fields id, messageKey and typeName; null results are
   * turned into errors at each call site.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableNotificationAuthorResponseAdapter: JsonAdapter<NotificationAuthorResponse?> = moshi.adapter(NotificationAuthorResponse::class.java, emptySet(), "author")

  private val nullableNotificationMessageArgumentsResponseAdapter: JsonAdapter<NotificationMessageArgumentsResponse?> =
      moshi.adapter(NotificationMessageArgumentsResponse::class.java, emptySet(), "messageArguments")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "created")

  /**
   * One adapter serves both the seen and clicked flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "seen")

  /**
   * Shared by the optional category and excerpt fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")

  private val nullableNotificationTargetResponseAdapter: JsonAdapter<NotificationTargetResponse?> =
      moshi.adapter(NotificationTargetResponse::class.java, emptySet(), "target")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NotificationResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationResponse {
    // Required values are held as nullable locals so that absence can be told apart from presence;
    // for example, a body without created leaves it null and fails only after the loop ends.
    var id: String? = null
    var author: NotificationAuthorResponse? = null
    var messageKey: String? = null
    var messageArguments: NotificationMessageArgumentsResponse? = null
    var created: Long? = null
    var seen: Boolean? = null
    var clicked: Boolean? = null
    var category: String? = null
    var excerpt: String? = null
    var typeName: String? = null
    var target: NotificationTargetResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key present with a JSON null fails at once with unexpectedNull, while an
        // absent key is caught later by missingProperty; a repeated key just overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        // Optional fields treat an explicit null and an absent key alike, both ending as null.
        1 -> author = nullableNotificationAuthorResponseAdapter.fromJson(reader)
        2 -> messageKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("messageKey",
            "messageKey", reader)
        3 -> messageArguments = nullableNotificationMessageArgumentsResponseAdapter.fromJson(reader)
        4 -> created = longAdapter.fromJson(reader) ?: throw unexpectedNull("created", "created",
            reader)
        5 -> seen = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("seen", "seen", reader)
        6 -> clicked = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("clicked", "clicked",
            reader)
        7 -> category = nullableStringAdapter.fromJson(reader)
        8 -> excerpt = nullableStringAdapter.fromJson(reader)
        9 -> typeName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("typeName",
            "typeName", reader)
        10 -> target = nullableNotificationTargetResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in constructor order, so when several are missing the error
    // names id first, then messageKey, created, seen, clicked and typeName.
    return NotificationResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        author = author,
        messageKey = messageKey ?: throw missingProperty("messageKey", "messageKey", reader),
        messageArguments = messageArguments,
        created = created ?: throw missingProperty("created", "created", reader),
        seen = seen ?: throw missingProperty("seen", "seen", reader),
        clicked = clicked ?: throw missingProperty("clicked", "clicked", reader),
        category = category,
        excerpt = excerpt,
        typeName = typeName ?: throw missingProperty("typeName", "typeName", reader),
        target = target
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as the options list no matter what order they were read in;
    // whether null optional fields appear as JSON nulls or are dropped depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("author")
    nullableNotificationAuthorResponseAdapter.toJson(writer, value_.author)
    writer.name("messageKey")
    stringAdapter.toJson(writer, value_.messageKey)
    writer.name("messageArguments")
    nullableNotificationMessageArgumentsResponseAdapter.toJson(writer, value_.messageArguments)
    writer.name("created")
    longAdapter.toJson(writer, value_.created)
    writer.name("seen")
    booleanAdapter.toJson(writer, value_.seen)
    writer.name("clicked")
    booleanAdapter.toJson(writer, value_.clicked)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("excerpt")
    nullableStringAdapter.toJson(writer, value_.excerpt)
    writer.name("typeName")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("target")
    nullableNotificationTargetResponseAdapter.toJson(writer, value_.target)
    writer.endObject()
  }
}
