// Stand-in for the Mixpanel analytics SDK's com.mixpanel.android.mpmetrics.MPConfig (see
// MixpanelAPI.kt beside this file): the client's settings. Nothing is sent anywhere; the
// endpoints are only kept as the app set them.
package com.mixpanel.android.mpmetrics

/**
 * Settings of one analytics client: whether the server may derive a location from the caller's
 * IP address, and the endpoint paths for events, people and groups.
 */
class MPConfig {
    var ipGeolocationEnabled: Boolean = true
    var eventsEndpoint: String = withIpParam("/track/", true)
    var peopleEndpoint: String = withIpParam("/engage/", true)
    var groupsEndpoint: String = withIpParam("/groups/", true)

    companion object {
        /**
         * [endpoint] with its "ip" query parameter set to 1 or 0 (replacing one already there).
         */
        @JvmStatic
        fun withIpParam(endpoint: String, enabled: Boolean): String {
            val value = if (enabled) "1" else "0"
            val queryStart = endpoint.indexOf('?')
            if (queryStart < 0) return "$endpoint?ip=$value"
            val base = endpoint.substring(0, queryStart)
            val params = endpoint.substring(queryStart + 1).split('&')
                .filter { it.isNotEmpty() && !it.startsWith("ip=") && it != "ip" }
            return base + "?" + (params + "ip=$value").joinToString("&")
        }
    }
}
