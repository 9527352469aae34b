/*
 * Holds a target's name, display name and article parameters; TargetDetailsJsonAdapter requires
 * all three.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TargetDetails(
    val name: String,
    val displayName: String,
    val params: ArticleParams
)
