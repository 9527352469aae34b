/*
 * Data class pairing a language with a list of disabled languages; both are required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Language(
    val disabledLanguages: List<String>,
    val language: String
)
