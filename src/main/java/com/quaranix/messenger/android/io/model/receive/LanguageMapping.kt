/*
 * Holds a required map from string keys to Language entries.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LanguageMapping(
    val languageMappings: Map<String, Language>
)
