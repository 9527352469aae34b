/*
 * Converts WebSocketNotificationContentResponse to and from JSON with Moshi, with "notification"
 * as the only known key. fromJson reads that key through the nullable NotificationResponse adapter
 * and skips all others. toJson writes the same key back. There is no presence or null check, so a
 * missing key and an explicit null give the same result.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketNotificationContentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketNotificationContentResponse>() {
    private val options = JsonReader.Options.of("notification")
    private val nullableNotificationResponseAdapter =
        moshi.adapter<NotificationResponse?>(NotificationResponse::class.java, emptySet(), "notification")

    override fun toString(): String = "GeneratedJsonAdapter(WebSocketNotificationContentResponse)"

    override fun fromJson(reader: JsonReader): WebSocketNotificationContentResponse {
        var notification: NotificationResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is stored as is, with no unexpectedNull check; a repeated key keeps
                // the last value.
                0 -> notification = nullableNotificationResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {} and {"notification":null} both produce a response whose notification is null.
        return WebSocketNotificationContentResponse(
            notification = notification
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketNotificationContentResponse?) {
        // This adapter itself does not accept null; wrap it with nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notification")
        nullableNotificationResponseAdapter.toJson(writer, value_.notification)
        writer.endObject()
    }
}
