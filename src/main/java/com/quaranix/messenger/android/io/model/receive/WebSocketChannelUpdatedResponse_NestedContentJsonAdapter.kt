/*
 * Converts WebSocketChannelUpdatedResponse.NestedContent to and from JSON with Moshi, using
 * "messageChannel" as the only known key. fromJson hands the channel body to the adapter Moshi
 * supplies for ChannelResponse, skips all other keys and requires the channel to be present and
 * non-null. toJson writes the single messageChannel key back through the same ChannelResponse
 * adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketChannelUpdatedResponse_NestedContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketChannelUpdatedResponse.NestedContent>() {
    /**
     * selectName returns 0 for "messageChannel" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("messageChannel")
    private val channelResponseAdapter =
        moshi.adapter<ChannelResponse>(ChannelResponse::class.java, emptySet(), "messageChannel")

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "WebSocketChannelUpdatedResponse.NestedContent" + ")"

    override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse.NestedContent {
        var messageChannel: ChannelResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here instead of being stored; if the key occurs twice, only
                // the later channel is kept.
                0 -> messageChannel = channelResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageChannel", "messageChannel", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object that lacks messageChannel, such as {}, throws here, so NestedContent is never
        // built without a channel.
        return WebSocketChannelUpdatedResponse.NestedContent(
            messageChannel = messageChannel ?: throw Util.missingProperty("messageChannel",
                    "messageChannel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse.NestedContent?) {
        // Null values are rejected; use nullSafe() on this adapter to write them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageChannel")
        channelResponseAdapter.toJson(writer, value_.messageChannel)
        writer.endObject()
    }
}
