package app.weblogin

import app.auth.InitEvent
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads the messages that the web pages post to the app's JavaScript bridge (JsBridge.postMessage):
 * a JSON object whose "type" names the event: "init" ([InitEvent]), "transition" ([TransitionEvent]
 * with its "name", "params" and "url"), "login" ([AuthServiceLogin] with its "success", "sso" and
 * "global" flags) or "idle" ([AuthServiceIdle]). A message of any other type (a logout, which the
 * bridge does not act on), or one that is not an object, reads as null.
 */
class AuthResponseJsonAdapter : JsonAdapter<AuthResponse>() {
    override fun fromJson(reader: JsonReader): AuthResponse? {
        val message = reader.readJsonValue() as? Map<*, *> ?: return null
        return when (message["type"]) {
            "init" -> InitEvent
            "transition" -> TransitionEvent(
                message["name"] as? String,
                (message["params"] as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value },
                message["url"] as? String
            )
            "login" -> AuthServiceLogin(message["success"] == true, message["sso"] == true, message["global"] == true)
            "idle" -> AuthServiceIdle.INSTANCE
            else -> null
        }
    }

    override fun toJson(writer: JsonWriter, value: AuthResponse?) {
        throw UnsupportedOperationException("The pages' bridge messages are only read")
    }
}
