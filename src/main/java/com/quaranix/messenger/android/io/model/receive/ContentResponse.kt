package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One page of a paged list: its items and whether it is the last page.
 */
@Keep
data class ContentResponse<T>(
    val last: Boolean = true,
    val content: List<T>? = null,
)
