/*
 * Converts MediaWidgetSettingsResponse to and from JSON with the fields _hideMobile, album and
 * _media. fromJson gathers values into nullable locals while reading, then builds the object after
 * the closing brace; album and _media are required, so a null or absent value throws, while
 * _hideMobile may be null or missing and is passed through as null. toJson writes all three names
 * in a fixed order, handing a null flag to the Boolean adapter as is.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MediaWidgetSettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaWidgetSettingsResponse>() {
    /**
     * selectName returns 0, 1 or 2 for _hideMobile, album and _media, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_hideMobile", "album", "_media")
    /**
     * The boxed Boolean type lets this adapter produce null for the optional flag.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "_hideMobile")
    private val widgetMediaAlbumResponseAdapter: JsonAdapter<WidgetMediaAlbumResponse> =
            moshi.adapter(WidgetMediaAlbumResponse::class.java, emptySet(), "album")
    /**
     * Built from a parameterized List type, so each array element is read through the
     * WidgetMediaFileResponse adapter.
     */
    private val listOfWidgetMediaFileResponseAdapter: JsonAdapter<List<WidgetMediaFileResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, WidgetMediaFileResponse::class.java), emptySet(), "_media")

    override fun toString(): String = "GeneratedJsonAdapter(MediaWidgetSettingsResponse)"

    override fun fromJson(reader: JsonReader): MediaWidgetSettingsResponse {
        var _hideMobile: Boolean? = null
        var album: WidgetMediaAlbumResponse? = null
        var _media: List<WidgetMediaFileResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: an explicit null and an absent key both leave _hideMobile
                // null.
                0 -> _hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> album = widgetMediaAlbumResponseAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("album", "album", reader)
                // An empty array is accepted and gives an empty list; only null is rejected.
                2 -> _media = listOfWidgetMediaFileResponseAdapter.fromJson(reader)
                        ?: throw JsonErrors.unexpectedNull("_media", "_media", reader)
                -1 -> {
                    // Unknown names and their values are discarded so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with an album and an empty _media array builds settings with
        // _hideMobile null and an empty media list.
        return MediaWidgetSettingsResponse(
                _hideMobile = _hideMobile,
                album = album ?: throw JsonErrors.missingProperty("album", "album", reader),
                _media = _media ?: throw JsonErrors.missingProperty("_media", "_media", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: MediaWidgetSettingsResponse?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        // The flag is written even when null, whereas album and _media can never be null at this
        // point.
        nullableBooleanAdapter.toJson(writer, `value`._hideMobile)
        writer.name("album")
        widgetMediaAlbumResponseAdapter.toJson(writer, `value`.album)
        writer.name("_media")
        listOfWidgetMediaFileResponseAdapter.toJson(writer, `value`._media)
        writer.endObject()
    }
}
