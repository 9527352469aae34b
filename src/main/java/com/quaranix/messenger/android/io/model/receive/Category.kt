package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A category a sender belongs to.
 */
@Keep
data class Category(
    val id: String?,
    val name: String?,
)
