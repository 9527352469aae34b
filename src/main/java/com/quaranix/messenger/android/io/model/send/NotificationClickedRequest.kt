/*
 * Moshi-codegen request body reporting whether a notification was clicked.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotificationClickedRequest(
    val clicked: Boolean
)
