package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Likes of one item: their number, whether the current sender liked it and with which reaction,
 * and the count per reaction type. LikeCountResponse() means no likes.
 */
@Keep
data class LikeCountResponse(
    val count: Int = 0,
    val likedBySender: Boolean = false,
    val senderReaction: String? = null,
    val allReactionsByCount: List<SocialReactionCount>? = null,
) : java.io.Serializable
