/*
 * One page of time-off entries plus next and previous strings, each defaulting to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimeoffResponse(
    val next: String? = null,
    val previous: String? = null,
    val content: List<TimeoffContent>? = null,
)
