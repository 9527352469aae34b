/*
 * Time-off balance for one user: userId is required, while balance, used and policyType default to
 * null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimeOffBalanceResponse(
    val userId: String,
    val balance: Double? = null,
    val used: Double? = null,
    val policyType: String? = null
)
