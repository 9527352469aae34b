package firebase

import android.os.Bundle
import com.quaranix.messenger.android.io.model.receive.FirebasePayload
import com.squareup.moshi.JsonAdapter
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Reads the payload of the push notification that started a screen from the screen's intent
 * extras, where the notification's data fields are strings: "eventType", and "target" and
 * "affectedObjects" as JSON.
 */
class FirebaseUtils(private val payloadAdapter: JsonAdapter<FirebasePayload>) {

    /**
     * The payload in [extras], or null when they carry no push event or a malformed one.
     */
    fun parsePayload(extras: Bundle): FirebasePayload? {
        val eventType = extras.getString(KEY_EVENT_TYPE) ?: return null
        return try {
            val json = JSONObject().put(KEY_EVENT_TYPE, eventType)
            extras.getString(KEY_TARGET)?.let { json.put(KEY_TARGET, JSONObject(it)) }
            extras.getString(KEY_AFFECTED_OBJECTS)?.let { json.put(KEY_AFFECTED_OBJECTS, JSONArray(it)) }
            payloadAdapter.fromJson(json.toString())
        } catch (e: Exception) {
            Timber.w(e, "Unreadable push payload")
            null
        }
    }

    companion object {
        const val KEY_EVENT_TYPE = "eventType"
        const val KEY_TARGET = "target"
        const val KEY_AFFECTED_OBJECTS = "affectedObjects"
    }
}
