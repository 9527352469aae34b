/*
 * Reads and writes SubscriptionsSendersResponse as a JSON object with required keys page and data,
 * passing each value to another Moshi adapter. Page parsing goes through an adapter for the
 * generic type ContentResponse of SenderItemResponse, and data goes through the FavoriteData
 * adapter. Unknown keys are skipped. A null value throws inside the loop, and a missing key throws
 * after endObject.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SubscriptionsSendersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionsSendersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "data")

  /**
   * Types.newParameterizedType keeps the SenderItemResponse type argument, so Moshi resolves an
   * adapter for that exact generic type rather than a raw ContentResponse.
   */
  private val contentResponseOfSenderItemResponseAdapter:
      JsonAdapter<ContentResponse<SenderItemResponse>> =
      moshi.adapter(Types.newParameterizedType(ContentResponse::class.java,
      SenderItemResponse::class.java), emptySet(), "page")

  private val favoriteDataAdapter: JsonAdapter<FavoriteData> =
      moshi.adapter(FavoriteData::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): SubscriptionsSendersResponse {
    var page: ContentResponse<SenderItemResponse>? = null
    var data: FavoriteData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = contentResponseOfSenderItemResponseAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("page", "page", reader)
        1 -> data = favoriteDataAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // page is checked before data, so an empty object reports page as missing.
    return SubscriptionsSendersResponse(
        page = page ?: throw JsonErrors.missingProperty("page", "page", reader),
        data = data ?: throw JsonErrors.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionsSendersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    contentResponseOfSenderItemResponseAdapter.toJson(writer, value.page)
    writer.name("data")
    favoriteDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 50 is 21 for the prefix, 28 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SubscriptionsSendersResponse").append(')')
    }
}
