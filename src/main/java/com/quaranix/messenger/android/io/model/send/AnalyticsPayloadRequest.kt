/*
 * One analytics event for JSON: an entity and its type, an optional context, from, to and a
 * session id. client defaults to a fixed Android label when it is not given.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AnalyticsPayloadRequest(
    val entityId: String,
    val entityType: AnalyticsEventType,
    val context: String?,
    val from: String,
    val to: String,
    val sessionId: String,
    val client: String = "mobile-app-android"
)
