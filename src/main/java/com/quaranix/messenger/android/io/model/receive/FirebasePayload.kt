package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The data of a push notification that opened the app: its event and what it is about (the target,
 * or else the affected objects), each located by its params (id, appId, senderId, ...).
 * Serializable, as it travels in intents as "key_notification_payload".
 */
@Keep
data class FirebasePayload(
    val eventType: PushEventType? = null,
    val target: PayloadTarget? = null,
    val affectedObjects: List<PayloadTarget>? = null,
) : Serializable {

    /**
     * One object of a push notification: its kind (name) and the params that locate it.
     */
    @Keep
    data class PayloadTarget(
        val name: String? = null,
        val params: Map<String, String> = emptyMap(),
    ) : Serializable
}
