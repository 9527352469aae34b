/*
 * Carries an optional string token that may be absent or null in JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionInfoResponse(
    val token: String?
)
