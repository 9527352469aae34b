package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.persistence.data.SolbeNor.SolbeNorType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/**
 * Reads and writes a media type by its lowercase wire value ("video", "image").
 */
class SolbeNorTypeJsonAdapter {

    @FromJson
    fun fromJson(value: String): SolbeNorType =
        SolbeNorType.values().firstOrNull { it.type.equals(value, ignoreCase = true) }
            ?: throw JsonDataException("Unknown media type: $value")

    @ToJson
    fun toJson(type: SolbeNorType): String = type.type
}
