/*
 * Holds three non-null strings, token, parameterName and headerName, read from and written to JSON
 * by CsrfResponseJsonAdapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CsrfResponse(
    val token: String,
    val parameterName: String,
    val headerName: String,
)
