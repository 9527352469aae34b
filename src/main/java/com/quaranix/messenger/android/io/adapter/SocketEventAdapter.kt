package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.WebSocketEventType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads a web socket event's kind by its wire value; a value the app does not know reads as
 * [WebSocketEventType.NULL].
 */
class SocketEventAdapter {

    @FromJson
    fun fromJson(value: String): WebSocketEventType =
        WebSocketEventType.values().firstOrNull { it.value == value } ?: WebSocketEventType.NULL

    @ToJson
    fun toJson(type: WebSocketEventType): String = type.value
}
