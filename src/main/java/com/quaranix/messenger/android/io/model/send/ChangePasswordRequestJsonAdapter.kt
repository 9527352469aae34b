/*
 * Converts a ChangePasswordRequest to and from a JSON object with the keys oldPassword and
 * newPassword, both required non-null strings. Reading walks the object's names once and fills
 * local holders through one shared string adapter. The request is built only after endObject, so
 * an explicit null fails at once while a missing key fails at the end. Writing emits both keys in
 * fixed order and rejects a null request outright.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class ChangePasswordRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePasswordRequest>() {
  /**
   * The indices match the when branches below: 0 is oldPassword, 1 is newPassword, and any other
   * name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "oldPassword")

  public override fun fromJson(reader: JsonReader): ChangePasswordRequest {
    var oldPassword: String? = null
    var newPassword: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key appears twice, the later value overwrites the earlier one.
          oldPassword = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("oldPassword",
              "oldPassword", reader)
        }
        1 -> {
          newPassword = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("newPassword",
              "newPassword", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePasswordRequest(
        oldPassword = oldPassword ?: throw JsonErrors.missingProperty("oldPassword", "oldPassword", reader),
        newPassword = newPassword ?: throw JsonErrors.missingProperty("newPassword", "newPassword", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChangePasswordRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oldPassword")
    stringAdapter.toJson(writer, value_.oldPassword)
    writer.name("newPassword")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.endObject()
  }

  /**
   * Capacity 43 equals the length of the fixed label.
   */
  public override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(ChangePasswordRequest)")
  }
}
