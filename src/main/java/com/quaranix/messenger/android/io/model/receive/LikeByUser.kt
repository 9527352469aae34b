package com.quaranix.messenger.android.io.model.receive

/** One user who liked an item, as the like texts name them. */
data class LikeByUser(
    val id: String,
    val displayName: String,
)
