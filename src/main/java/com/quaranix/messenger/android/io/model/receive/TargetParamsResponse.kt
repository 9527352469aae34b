/*
 * Carries id, sender, library and optional parent identifiers; only parentId accepts null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TargetParamsResponse(
    val id: String,
    val senderId: String,
    val libraryId: String,
    val parentId: String?,
)
