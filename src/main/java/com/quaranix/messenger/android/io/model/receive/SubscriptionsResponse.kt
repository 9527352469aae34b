/*
 * Holds a subscription's target type, sender, target and user ids, and its autoSubscribe flag, all
 * required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionsResponse(
    val targetType: String,
    val senderId: String,
    val targetId: String,
    val userId: String,
    val autoSubscribe: Boolean
)
