package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Body of an error answer. Every field is optional: a body that only carries some of them still
 * reads, and the blocked durations count as zero when absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val errorStatus: ErrorStatus? = null,
    val errorMessage: String? = null,
    val blockedHours: Long = 0L,
    val blockedMinutes: Long = 0L,
    val blockedSeconds: Long = 0L,
)
