package app.chat.model

import org.json.JSONObject

/**
 * Reads a JSON object of string values, as written by [toJsonString], back into a map; null or
 * blank input gives null.
 */
fun String?.jsonParse(): Map<String, String>? {
    if (this.isNullOrBlank()) return null
    val json = JSONObject(this)
    val map = LinkedHashMap<String, String>()
    for (key in json.keys()) {
        map[key] = json.optString(key)
    }
    return map
}

/**
 * Writes the map as a JSON object of string values; a null map gives null.
 */
fun Map<String, String>?.toJsonString(): String? = this?.let { JSONObject(it).toString() }
