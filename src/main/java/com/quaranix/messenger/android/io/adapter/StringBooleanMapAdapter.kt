package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi reads JSON objects as Map; this lets model fields typed `HashMap<String, Boolean>` (flags
 * by name) read and write them too.
 */
class StringBooleanMapAdapter {

    @FromJson
    fun fromJson(map: Map<String, Boolean>): HashMap<String, Boolean> = HashMap(map)

    @ToJson
    fun toJson(map: HashMap<String, Boolean>): Map<String, Boolean> = map
}
