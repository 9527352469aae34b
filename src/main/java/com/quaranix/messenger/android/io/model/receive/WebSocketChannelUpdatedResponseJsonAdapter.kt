/*
 * Converts WebSocketChannelUpdatedResponse to and from JSON with Moshi, with "content" as the only
 * known key. fromJson passes the content body to the NestedContent adapter, which reads the
 * messageChannel inside it, and skips every other key. toJson writes content back through that
 * same nested adapter, so both directions keep the two-level shape content.messageChannel.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelUpdatedResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse>() {
    /**
     * Index 0 matches the "content" key; unknown names make selectName return -1.
     */
    private val options = JsonReader.Options .of("content")
    private val nestedContentAdapter =
        moshi.adapter<WebSocketChannelUpdatedResponse.NestedContent>(WebSocketChannelUpdatedResponse.NestedContent::class.java,
                emptySet(), "content")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "WebSocketChannelUpdatedResponse" + ")"

    override fun fromJson(reader: JsonReader): com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse {
        var content: WebSocketChannelUpdatedResponse.NestedContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for content throws here; a repeated key keeps the last
                // value read.
                0 -> content = nestedContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When content never appeared, for example {"other":1}, this throws after the unknown key
        // has been skipped and the object closed.
        return WebSocketChannelUpdatedResponse(
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse?) {
        if (value_ == null) {
            // This adapter does not accept null; callers that must write null wrap it with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nestedContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
