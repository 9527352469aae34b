/*
 * Holds one required data string and passes null to its base.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnKnownBlockDataResponse(val data: String) : ContentBlockDataResponse(null)
