package app.likes

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * Stores the like count of one liked item.
 */
interface LikeCountWriter {
    /** Stores [likes] as the like count of the item with [id]; returns the number of rows changed. */
    fun updateLikeCount(id: String, likes: LikeCountResponse): Int
}
