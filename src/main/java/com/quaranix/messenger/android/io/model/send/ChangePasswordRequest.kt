/*
 * Carries the old and the new password as two required strings; Moshi generates its adapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String
)
