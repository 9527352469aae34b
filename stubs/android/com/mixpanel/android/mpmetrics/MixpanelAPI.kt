// Stand-in for the Mixpanel analytics SDK's com.mixpanel.android.mpmetrics.MixpanelAPI: the real
// client sends events to a host outside this machine, so this one keeps them in memory. Only the
// members the app calls (app/di2/AppModule, app/analytics/AnalyticsTracker).
package com.mixpanel.android.mpmetrics

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.concurrent.Future

/**
 * An analytics client for one application context. [track] records each event with its
 * properties and time; [trackedEvents] returns them in order.
 */
class MixpanelAPI(
    val context: Context,
    val referrerPreferences: Future<SharedPreferences>?
) {
    /**
     * One tracked event: its name, its properties (a copy) and when it was tracked.
     */
    class TrackedEvent(val name: String, val properties: JSONObject, val timeMillis: Long)

    val config: MPConfig = MPConfig()

    private val headers = LinkedHashMap<String, String>()
    private val events = ArrayList<TrackedEvent>()

    /**
     * Adds a header that the client would send with each batch of events.
     */
    fun addHeader(name: String, value: String) {
        synchronized(headers) { headers[name] = value }
    }

    fun getHeaders(): Map<String, String> = synchronized(headers) { LinkedHashMap(headers) }

    fun track(eventName: String, properties: JSONObject?) {
        val copy = if (properties == null) JSONObject() else JSONObject(properties.toString())
        synchronized(events) { events.add(TrackedEvent(eventName, copy, System.currentTimeMillis())) }
    }

    fun trackedEvents(): List<TrackedEvent> = synchronized(events) { ArrayList(events) }

    /**
     * Drops the recorded events, as the real client does once they are sent.
     */
    fun flush() {
        synchronized(events) { events.clear() }
    }

    companion object {
        /**
         * The clients created so far: token -> (application context -> client).
         */
        @JvmStatic
        val instances: MutableMap<String, MutableMap<Context, MixpanelAPI>> = HashMap()

        /**
         * Preferences holding referral info, loaded once and shared by every client.
         */
        @JvmStatic
        var referralInfo: Future<SharedPreferences>? = null

        @JvmStatic
        val prefsLoader: SharedPreferencesLoader = SharedPreferencesLoader()

        private val createdFor = ArrayList<Context>()

        /**
         * Notes that a client was created for [context].
         */
        @JvmStatic
        fun onInstanceCreated(context: Context, instance: MixpanelAPI) {
            synchronized(createdFor) { createdFor.add(context.applicationContext ?: context) }
        }

        /**
         * Checks that [context] can host a client: it must lead to an application context.
         */
        @JvmStatic
        fun verifyContext(context: Context) {
            check(context.applicationContext != null) { "Context has no application context" }
        }
    }
}
