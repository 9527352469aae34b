/*
 * Subscription record for Moshi. senderId, targetId and targetType are required, while
 * autoSubscribe and userId default to null.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Subscription(
    val autoSubscribe: Boolean? = null,
    val senderId: String,
    val targetId: String,
    val targetType: String,
    val userId: String? = null
)
