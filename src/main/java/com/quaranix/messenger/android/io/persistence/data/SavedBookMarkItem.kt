package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse

/**
 * An item the user saved as a bookmark, keyed by messengerId, with its link and sender.
 */
data class SavedBookMarkItem(
    val messengerId: String,
    val url: String?,
    val sender: SenderItemResponse,
    /** When the bookmarked item was created (epoch ms). */
    val createdDate: Long? = null,
    /** The story the bookmarked item belongs to, for a story post. */
    val storyTarget: StoryTargetItemResponse? = null
)
