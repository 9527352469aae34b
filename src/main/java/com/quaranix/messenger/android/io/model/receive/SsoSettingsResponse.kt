/*
 * Holds the SSO settings list of supported client types; the list is required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SsoSettingsResponse(
    val supportedClientTypes: List<String>
)
