/*
 * Immutable model of one saved bookmark entry, with required ids, timestamps and target type, plus
 * an optional note and target container.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SavedBookmarksContentResponse(
    val id: String, val created: Long, val modified: Long, val userId: String,
    val targetId: String, val targetType: String, val note: String?,
    val targetContainer: TargetContainerResponse?,
)
