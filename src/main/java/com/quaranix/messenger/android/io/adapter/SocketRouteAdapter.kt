package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.NotificationTargetTypeEnum
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * Reads the kind of target a pushed notification leads to (user, event, wiki-article, ...) by its
 * wire value.
 */
class SocketRouteAdapter {

    @FromJson
    fun fromJson(value: String): NotificationTargetTypeEnum =
        NotificationTargetTypeEnum.values().firstOrNull { it.value == value }
            ?: throw JsonDataException("Unknown notification target type: $value")

    @ToJson
    fun toJson(type: NotificationTargetTypeEnum): String = type.value
}
