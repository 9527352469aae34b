package app.util

import org.json.JSONObject

/**
 * The map as a JSON object, e.g. the properties of an analytics event; a null value is left out.
 */
fun Map<String, *>.toJSONObject(): JSONObject {
    val json = JSONObject()
    for ((key, value) in this) {
        json.put(key, value)
    }
    return json
}
