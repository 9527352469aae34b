package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Generic response wrapper that carries exactly one required page value of type T.
 */
@JsonClass(generateAdapter = true)
@Keep
data class NewTimelineItemsResponse<T>(
    val page: T
)
