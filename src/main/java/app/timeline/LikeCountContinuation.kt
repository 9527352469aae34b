package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReactionCount as ChannelSendResult

// Stores the new like count and likers; when the current user is the sender, the given like state and reaction are used
suspend fun TimelineViewModel.likeCountContinuation(
    timelineId: String, senderId: String?, likedBySender: Boolean, senderReaction: String?,
    likeCount: Int, likers: MutableList<ChannelSendResult>?
) {
    // Likes from other senders keep the stored liked state and reaction, defaulting to false and
    // null when no count is stored. The count and likers are always replaced.
    val count: LikeCountResponse? = timelineStore.getLikeCount(timelineId)
    val liked = if (sharedPrefsStorage.getUserId() == senderId) likedBySender else count?.likedBySender ?: false
    val reaction = if (sharedPrefsStorage.getUserId() == senderId) senderReaction else count?.senderReaction
    timelineStore.saveLikeCount(
        timelineId,
        LikeCountResponse(likeCount, liked, reaction, likers)
    )
}
