package com.quaranix.messenger.android.feature.onboard.weblogin

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads a script message of the sign-in web page (`{"name": ..., "body": ...}`) as [JsData]; a
 * message without a name field takes "type" instead, and without a body the rest of the message is
 * the body.
 */
class JavaScriptResponseScriptMessageAdapter {

    @FromJson
    fun fromJson(message: Map<String, @JvmSuppressWildcards Any?>): JsData {
        val name = (message["name"] ?: message["type"])?.toString()
        val body = if (message.containsKey("body")) {
            message["body"]
        } else {
            message.filterKeys { it != "name" && it != "type" }
        }
        return JsData(name, body)
    }

    @ToJson
    fun toJson(data: JsData): Map<String, Any?> = mapOf("name" to data.name, "body" to data.body)
}
