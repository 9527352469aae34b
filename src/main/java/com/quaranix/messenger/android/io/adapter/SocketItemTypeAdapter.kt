package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads a timeline item's kind by the name the server spells it with (any case); a kind the app
 * does not know reads as [TimelineItemType.OTHER].
 */
class SocketItemTypeAdapter {

    @FromJson
    fun fromJson(value: String): TimelineItemType =
        TimelineItemType.map[value.uppercase().replace('-', '_')] ?: TimelineItemType.OTHER

    @ToJson
    fun toJson(type: TimelineItemType): String = type.name
}
