/*
 * Holds one bookmark: its own id, the target's id and type, and the user id.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BookmarkResponse(
    val id: String,
    val targetId: String,
    val targetType: String,
    val userId: String
)
