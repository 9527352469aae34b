/*
 * Wraps one optional text string, left null when absent or null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SuggestionResponse(
    val text: String?
)
