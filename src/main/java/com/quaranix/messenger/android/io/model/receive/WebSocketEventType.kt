/*
 * Lists the kinds of web socket events, each paired with the string that stands for it on the
 * wire, which here is the same as the constant's name.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import java.util.HashMap

@Keep
enum class WebSocketEventType(val value: String) {
    CREATED("CREATED"),
    DELETED("DELETED"),
    UPDATED("UPDATED"),
    PROCESSING("PROCESSING"),
    FAILED("FAILED"),
    REPORTED("REPORTED"),
    /**
     * NULL is an ordinary constant whose wire value is the text "NULL", not a Kotlin null.
     */
    NULL("NULL");

    companion object {
        // Lookup of the event types by their wire value.
        private val lookup = HashMap(values().associateBy { it.value })
    }
}
