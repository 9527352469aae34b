/*
 * Moshi adapter for NotificationAuthorResponse in which all six properties are required. fromJson
 * collects each value in a nullable local variable while it reads the object, then builds the
 * author once the object ends. A key with a JSON null value fails at once with unexpectedNull, and
 * a key that never appeared fails afterwards with missingProperty. toJson writes every property
 * back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotificationAuthorResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<NotificationAuthorResponse>() {
  /**
   * Indices follow this order, so color is 4 and imageUrls is 5, unlike the constructor, which
   * lists imageUrls before color.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName", "displayNameInitials",
      "slug", "color", "imageUrls")

  /**
   * One String adapter serves all five string properties; only the adapter for the imageUrls value
   * differs.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val imageUrlsAdapter: JsonAdapter<ImageUrls> = moshi.adapter(ImageUrls::class.java,
      emptySet(), "imageUrls")

  /**
   * Unknown keys are skipped, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): NotificationAuthorResponse {
    var id: String? = null
    var displayName: String? = null
    var displayNameInitials: String? = null
    var slug: String? = null
    var imageUrls: ImageUrls? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("id", "id", reader)
        1 -> displayName = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("displayName",
            "displayName", reader)
        2 -> displayNameInitials = stringAdapter.fromJson(reader) ?:
            throw JsonErrors.unexpectedNull("displayNameInitials", "displayNameInitials", reader)
        3 -> slug = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("slug", "slug",
            reader)
        4 -> color = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("color", "color",
            reader)
        5 -> imageUrls = imageUrlsAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("imageUrls",
            "imageUrls", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The named arguments are evaluated in the order written, so the first missing property is the
    // one reported; JSON holding only id fails on displayName.
    return NotificationAuthorResponse(
        id = id ?: throw JsonErrors.missingProperty("id", "id", reader),
        displayName = displayName ?: throw JsonErrors.missingProperty("displayName", "displayName",
            reader),
        displayNameInitials = displayNameInitials ?: throw JsonErrors.missingProperty("displayNameInitials",
            "displayNameInitials", reader),
        slug = slug ?: throw JsonErrors.missingProperty("slug", "slug", reader),
        color = color ?: throw JsonErrors.missingProperty("color", "color", reader),
        imageUrls = imageUrls ?: throw JsonErrors.missingProperty("imageUrls", "imageUrls", reader)
    )
  }

  /**
   * Writes the keys in the same order as options, and a null author throws instead of producing a
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value: NotificationAuthorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("displayName")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("displayNameInitials")
    stringAdapter.toJson(writer, value.displayNameInitials)
    writer.name("slug")
    stringAdapter.toJson(writer, value.slug)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("imageUrls")
    imageUrlsAdapter.toJson(writer, value.imageUrls)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(NotificationAuthorResponse)") }
}
