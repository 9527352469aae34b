package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One page of a paged list: its items, whether it is the last page and how many items the list
 * holds in all.
 */
@Keep
data class ContentResponse<T>(
    val last: Boolean = true,
    val content: List<T>? = null,
    val totalElements: Int = 0,
)
