package app.tracking

import org.json.JSONObject

/** These key-value pairs as the properties of a tracked analytics event. */
fun Map<String, String>.toEventProperties(): JSONObject = JSONObject(this)

/** Builds the properties of tracked analytics events. */
object AnalyticsProperties {
    /** The key-value pairs of [map] as event properties. */
    fun fromMap(map: Map<String, String>): JSONObject = map.toEventProperties()
}
