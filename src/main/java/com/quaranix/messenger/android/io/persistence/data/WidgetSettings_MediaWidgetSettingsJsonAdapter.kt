/*
 * Converts media widget settings between JSON and WidgetSettings.MediaWidgetSettings for Moshi.
 * The three delegate adapters are looked up once, when the adapter is built, and both directions
 * reuse them. fromJson stores each field in a nullable local as its key turns up, so keys can come
 * in any order, and builds the object only after the JSON object ends. toJson writes the same
 * three keys in a fixed order. Every field is required: a JSON null or a missing key throws rather
 * than giving a partial object.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class WidgetSettings_MediaWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.MediaWidgetSettings>() {
  /**
   * The order of keys here sets the indices that selectName returns: 0 for hideMobile, 1 for
   * album, 2 for media, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "album", "media")

  /**
   * The last argument only names the property in Moshi's error messages. It does not change how
   * values are parsed.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  private val widgetMediaAlbumResponseAdapter: JsonAdapter<WidgetMediaAlbumResponse> =
      moshi.adapter(WidgetMediaAlbumResponse::class.java, emptySet(), "album")

  private val listOfWidgetMediaFileResponseAdapter:
      JsonAdapter<List<WidgetMediaFileResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, WidgetMediaFileResponse::class.java), emptySet(), "media")

  override fun fromJson(reader: JsonReader): WidgetSettings.MediaWidgetSettings? {
    var hideMobile: Boolean? = null
    var album: WidgetMediaAlbumResponse? = null
    var media: List<WidgetMediaFileResponse>? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
    // wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hideMobile",
              "hideMobile", reader)
        }
        1 -> {
          album = widgetMediaAlbumResponseAdapter.fromJson(reader) ?: throw unexpectedNull("album",
              "album", reader)
        }
        2 -> {
          media = listOfWidgetMediaFileResponseAdapter.fromJson(reader) ?: throw unexpectedNull("media",
              "media", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local is still null here only if its key never appeared. For example,
    // {"hideMobile":true,"album":{}} fails at the media check.
    @Suppress("USELESS_ELVIS")
    return WidgetSettings.MediaWidgetSettings(
        hideMobile = hideMobile ?: throw missingProperty("hideMobile", "hideMobile", reader),
        album = album ?: throw missingProperty("album", "album", reader),
        media = media ?: throw missingProperty("media", "media", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetSettings.MediaWidgetSettings?) {
    // This adapter writes only non-null objects. Callers that must write null wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("album")
    widgetMediaAlbumResponseAdapter.toJson(writer, value_.album)
    writer.name("media")
    listOfWidgetMediaFileResponseAdapter.toJson(writer, value_.media)
    writer.endObject()
  }

  /**
   * The capacity 56 is the exact length of the label: 21 characters for "GeneratedJsonAdapter(",
   * 34 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("WidgetSettings.MediaWidgetSettings").append(')') }
}
