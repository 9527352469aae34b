/*
 * Holds the optional text field of a JSON reply, decoded by Moshi.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TextResponse(
    val text: String?
)
