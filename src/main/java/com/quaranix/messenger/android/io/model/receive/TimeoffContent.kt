/*
 * Holds one time-off entry; userId, units, amount, startTime and endTime are required, while the
 * other four strings default to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimeoffContent(
    val userId: String,
    val employeeRemoteId: String? = null,
    val units: String,
    val amount: Double,
    val startTime: Long,
    val endTime: Long,
    val requestType: String? = null,
    val status: String? = null,
    val employeeNote: String? = null,
)
