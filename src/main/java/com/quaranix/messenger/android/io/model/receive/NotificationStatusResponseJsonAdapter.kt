/*
 * Reads and writes NotificationStatusResponse as a JSON object with the keys unseen and unclicked,
 * both required. A single adapter from the Moshi instance handles both values, since they share a
 * type. fromJson accepts the keys in either order and skips unknown ones. It then rejects the
 * object if either key was absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PackageDirectoryMismatch")
class NotificationStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationStatusResponse>() {
  /**
   * Index 0 is unseen and 1 is unclicked, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "unseen",
      "unclicked"
  )

  private val unseenOrUnClickedResponseAdapter: JsonAdapter<UnseenOrUnClickedResponse> =
      moshi.adapter(UnseenOrUnClickedResponse::class.java, emptySet(), "unseen")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NotificationStatusResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): NotificationStatusResponse {
    var unseen: UnseenOrUnClickedResponse? = null
    var unclicked: UnseenOrUnClickedResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with unexpectedNull; an absent key is reported after the
        // loop by missingProperty, with unseen checked before unclicked.
        0 -> unseen = unseenOrUnClickedResponseAdapter.fromJson(reader) ?: throw unexpectedNull("unseen",
            "unseen", reader)
        1 -> unclicked = unseenOrUnClickedResponseAdapter.fromJson(reader) ?: throw unexpectedNull("unclicked",
            "unclicked", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationStatusResponse(
        unseen = unseen ?: throw missingProperty("unseen", "unseen", reader),
        unclicked = unclicked ?: throw missingProperty("unclicked", "unclicked", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes unseen then unclicked, so the output key order is fixed whatever the input order was.
    writer.beginObject()
    writer.name("unseen")
    unseenOrUnClickedResponseAdapter.toJson(writer, value_.unseen)
    writer.name("unclicked")
    unseenOrUnClickedResponseAdapter.toJson(writer, value_.unclicked)
    writer.endObject()
  }
}
