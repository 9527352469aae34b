/*
 * Maps SubscriptionInfoResponse to and from a JSON object with one optional key, token. Unlike the
 * required-field adapters, nothing here throws for a missing or null token; both leave it null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubscriptionInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionInfoResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  override fun fromJson(reader: JsonReader): SubscriptionInfoResponse {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null yields null, and a repeated token key keeps the last value.
        0 -> token = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionInfoResponse(
        token = token,
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    // A null token goes out as JSON null, which the writer drops together with the name when it is
    // not set to serialize nulls.
    nullableStringAdapter.toJson(writer, value.token)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SubscriptionInfoResponse").append(')')
    }
}
