/*
 * Converts WebSocketChannelStatusUpdatedResponse to and from JSON with Moshi, treating "content"
 * as the only known key and handing its body to the adapter Moshi supplies for
 * WebSocketChannelStatusUpdatedContentResponse. fromJson streams the object, keeps the last
 * content value it meets and skips every other key, then builds the response once the object is
 * closed. toJson writes the single content key back through the same nested adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelStatusUpdatedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketChannelStatusUpdatedResponse>() {
    /**
     * selectName returns 0 for the "content" key and -1 for any name not in these options.
     */
    private val options = JsonReader.Options.of("content")
    private val webSocketChannelStatusUpdatedContentResponseAdapter =
        moshi.adapter<WebSocketChannelStatusUpdatedContentResponse>(WebSocketChannelStatusUpdatedContentResponse::class.java, emptySet(), "content")

    override fun toString() =
        "GeneratedJsonAdapter(" + "WebSocketChannelStatusUpdatedResponse" + ")"

    override fun fromJson(reader: JsonReader): com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse {
        var content: WebSocketChannelStatusUpdatedContentResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for content fails here at once, before the missing-property check is
                // reached; if the key appears twice, the later value replaces the earlier one.
                0 -> content = webSocketChannelStatusUpdatedContentResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, for example {}, throws after endObject, so a response is
        // never built with content left unset.
        return WebSocketChannelStatusUpdatedResponse(
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse?) {
        if (value_ == null) {
            // Null values are rejected; a caller that must write null wraps this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        webSocketChannelStatusUpdatedContentResponseAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
