/*
 * Pairs a user id with the hrisIntegration flag, and both must be present in the JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HRIntegrationStatusResponse(

    val userId: String,
    val hrisIntegration: Boolean

)
