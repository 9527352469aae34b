package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * Reads and writes a target type by its wire value ("blog-article", "timeline-item", ...).
 */
class TargetTypeEnumAdapter {

    @FromJson
    fun fromJson(value: String): TargetTypeEnum =
        TargetTypeEnum.values().firstOrNull { it.value == value }
            ?: throw JsonDataException("Unknown target type: $value")

    @ToJson
    fun toJson(type: TargetTypeEnum): String = type.value
}
