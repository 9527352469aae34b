package app.blog

import app.log.Logger
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReactionCount
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * Writes a changed like count to the stored like data of the target item - a blog article,
 * a timeline item, a wiki article or a file. The liked flag and the reaction are taken from
 * the change when it was sent by the current user, otherwise from the stored data.
 */
suspend fun CommentsViewModel.applyLikeCount(
    targetId: String,
    targetType: TargetTypeEnum,
    senderId: String,
    likeCount: Int,
    isLiked: Boolean,
    senderReaction: String?,
    allReactionsByCount: List<SocialReactionCount>,
) {
    // resolve the current likedBySender/senderReaction in the target's own store
    val store = when (targetType) {
        // Each target type reads and writes its own store; any other type finds nothing here and
        // is only logged below.
        TargetTypeEnum.BLOG_ARTICLE -> newsDao.getLikeCountResponse(targetId)
        TargetTypeEnum.TIMELINE_ITEM -> commentDao.getLikeCountResponse(targetId)
        TargetTypeEnum.WIKI_ARTICLE -> wikiArticleDao.getLikeCount(targetId)
        TargetTypeEnum.FILE -> fileDetailsDao.getLikeCountResponse(targetId)
        else -> null
    }
    // Only the sender's own change says whether the current user liked the item; another user's
    // like keeps the stored flag, or false if nothing is stored.
    val likedBySender = if (sessionRepository.currentSenderId() == senderId) isLiked else store?.likedBySender ?: false
    // Same rule as above: a change sent by someone else keeps the stored reaction.
    val currentReaction = if (sessionRepository.currentSenderId() == senderId) senderReaction else store?.senderReaction
    // The count and the reaction totals always come from the change, whoever sent it.
    val response = LikeCountResponse(likeCount, likedBySender, currentReaction, allReactionsByCount)

    when (targetType) {
        TargetTypeEnum.BLOG_ARTICLE -> newsDao.updateLikeCount(targetId, response)
        TargetTypeEnum.TIMELINE_ITEM -> commentDao.updateLikeCount(targetId, response)
        TargetTypeEnum.WIKI_ARTICLE -> wikiArticleDao.updateLikeCountById(targetId, response)
        TargetTypeEnum.FILE -> fileDetailsDao.updateLikeCountById(targetId, response)
        else -> Logger.warn("Unsupported target type")
    }
}
