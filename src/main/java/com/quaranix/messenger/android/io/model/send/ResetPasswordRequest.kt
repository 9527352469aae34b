package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * class for reset password request
 *
 * @param username: User name
 */
@JsonClass(generateAdapter = true)
@Keep
data class ResetPasswordRequest(
    val username: String
)
