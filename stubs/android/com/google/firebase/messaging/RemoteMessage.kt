// Stand-in for the Firebase library's com.google.firebase.messaging.RemoteMessage
// (firebase-messaging), which only Google's own repository serves (see FirebaseMessaging.kt). One
// push message as its intent extras carry it, with only the members the app and a sender use: its
// data map, and the Builder that makes a message from a data map. As in the library, the keys
// that the push service keeps for itself ("google.*", "gcm.*", "from", "collapse_key",
// "message_type") are not part of the data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    /** The message's data payload: each key with its string value. */
    val data: Map<String, String>
        get() {
            val data = LinkedHashMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String && !isReserved(key)) data[key] = value
            }
            return data
        }

    /** Builds a message to [to] (a sender id or topic); its data is set with [setData]/[addData]. */
    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }
        private val data = LinkedHashMap<String, String>()

        /** Replaces the data payload with [data]. */
        fun setData(data: Map<String, String>): Builder {
            this.data.clear()
            this.data.putAll(data)
            return this
        }

        fun addData(key: String, value: String): Builder {
            data[key] = value
            return this
        }

        fun build(): RemoteMessage {
            val extras = Bundle(bundle)
            for ((key, value) in data) extras.putString(key, value)
            return RemoteMessage(extras)
        }
    }

    private companion object {
        fun isReserved(key: String): Boolean =
            key.startsWith("google.") || key.startsWith("gcm.") || key == "from" || key == "collapse_key" || key == "message_type"
    }
}
