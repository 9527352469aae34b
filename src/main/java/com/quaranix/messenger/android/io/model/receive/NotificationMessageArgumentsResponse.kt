/*
 * Response model holding four optional strings, s1 to s4, each of which may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NotificationMessageArgumentsResponse(
    val s1: String?,
    val s2: String?,
    val s3: String?,
    val s4: String?
)
