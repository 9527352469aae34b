/*
 * Reads and writes NotificationMessageArgumentsResponse as a JSON object whose four optional
 * string fields s1 to s4 use keys of the same names. A single nullable string adapter, taken from
 * the Moshi instance, serves all four fields. fromJson matches each key against a fixed option
 * table, and toJson writes the four keys back in order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PackageDirectoryMismatch")
class NotificationMessageArgumentsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationMessageArgumentsResponse>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, so 0 is s1 and 3
   * is s4; reordering this list means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "s1",
      "s2",
      "s3",
      "s4"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "s1")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NotificationMessageArgumentsResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationMessageArgumentsResponse {
    // Each field starts as null and stays null if its key is absent, so an empty object {} gives a
    // response with all four values null; a repeated key keeps its last value.
    var s1: String? = null
    var s2: String? = null
    var s3: String? = null
    var s4: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> s1 = nullableStringAdapter.fromJson(reader)
        1 -> s2 = nullableStringAdapter.fromJson(reader)
        2 -> s3 = nullableStringAdapter.fromJson(reader)
        3 -> s4 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationMessageArgumentsResponse(
        s1 = s1,
        s2 = s2,
        s3 = s3,
        s4 = s4
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationMessageArgumentsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys always go out as s1 to s4; whether a null field appears as a JSON null or is dropped
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("s1")
    nullableStringAdapter.toJson(writer, value_.s1)
    writer.name("s2")
    nullableStringAdapter.toJson(writer, value_.s2)
    writer.name("s3")
    nullableStringAdapter.toJson(writer, value_.s3)
    writer.name("s4")
    nullableStringAdapter.toJson(writer, value_.s4)
    writer.endObject()
  }
}
