package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads a web socket frame's JSON body (`{"event": "...", "content": ...}`) with the adapter of its
 * event. The adapters come in the order of [EVENTS]; a frame whose event is missing, unknown or has
 * no adapter reads as null.
 */
class SocketAdapter(vararg adapters: JsonAdapter<*>) : JsonAdapter<WebSocketBaseResponse>() {

    private val adaptersByEvent: Map<String, JsonAdapter<*>> =
        EVENTS.zip(adapters.toList()).toMap()

    override fun fromJson(reader: JsonReader): WebSocketBaseResponse? {
        val event = readEvent(reader.peekJson())
        val adapter = event?.let { adaptersByEvent[it] }
        if (adapter == null) {
            reader.skipValue()
            return null
        }
        return adapter.fromJson(reader) as? WebSocketBaseResponse
    }

    override fun toJson(writer: JsonWriter, value: WebSocketBaseResponse?) {
        throw UnsupportedOperationException("Web socket frames are only read")
    }

    private fun readEvent(reader: JsonReader): String? {
        reader.use {
            if (it.peek() != JsonReader.Token.BEGIN_OBJECT) return null
            it.beginObject()
            while (it.hasNext()) {
                if (it.nextName() == EVENT_KEY && it.peek() == JsonReader.Token.STRING) {
                    return it.nextString()
                }
                it.skipValue()
            }
            return null
        }
    }

    companion object {
        const val EVENT_KEY = "event"

        /** Event names, in the order of the constructor's adapters. */
        val EVENTS = listOf(
            "messageCreated",
            "channelUpdated",
            "channelStatusUpdated",
            "channelLeave",
            "notification",
            "previewStatus",
            "timelineItemCreated",
            "timelineItemShared",
            "timelineItemUpdated",
            "timelineItemDeleted",
            "timelineItemReported",
            "timelineLike",
            "commentLike",
            "fileLike",
            "blogArticleLike",
            "wikiArticleLike",
            "reaction",
            "comment",
            "timelinePoll"
        )
    }
}
