package com.quaranix.messenger.android.io.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi reads JSON objects as Map; this lets model fields typed `HashMap<String, String>` (such as
 * a target's route parameters) read and write them too.
 */
class StringHashMapAdapter {

    @FromJson
    fun fromJson(map: Map<String, String>): HashMap<String, String> = HashMap(map)

    @ToJson
    fun toJson(map: HashMap<String, String>): Map<String, String> = map
}
