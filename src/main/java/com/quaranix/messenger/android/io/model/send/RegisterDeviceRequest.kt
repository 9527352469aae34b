package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * class to register device using name and token
 *
 * @param token: Device token
 * @param appType: Application type
 */
@JsonClass(generateAdapter = true)
@Keep
data class RegisterDeviceRequest(
    val name: String,
    val token: String,
    val appType: String = "MESSENGER"
)
