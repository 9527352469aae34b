package app.blog

import androidx.room.RoomDatabase
import app.logging.Logger
import app.persistence.dao.queryFirst
import app.persistence.dao.storeLikeCount
import app.persistence.dao.string
import app.prefs.Converters
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
    val database = newsDao.database
    val store = when (targetType) {
        // Each target type reads and writes its own store; any other type finds nothing here and
        // is only logged below.
        TargetTypeEnum.BLOG_ARTICLE -> newsDao.getLikeCountResponse(targetId)
        TargetTypeEnum.TIMELINE_ITEM -> withContext(Dispatchers.IO) { database.readLikeCount("timelineItems", "likeCountResponse", targetId) }
        TargetTypeEnum.WIKI_ARTICLE -> withContext(Dispatchers.IO) { database.readLikeCount("wiki_articles", "likeCount", targetId) }
        TargetTypeEnum.FILE -> fileDetailsDao.getLikeCountResponse(targetId)
        else -> null
    }
    // Only the sender's own change says whether the current user liked the item; another user's
    // like keeps the stored flag, or false if nothing is stored.
    val likedBySender = if (sharedPrefsStorage.getUserId() == senderId) isLiked else store?.likedBySender ?: false
    // Same rule as above: a change sent by someone else keeps the stored reaction.
    val currentReaction = if (sharedPrefsStorage.getUserId() == senderId) senderReaction else store?.senderReaction
    // The count and the reaction totals always come from the change, whoever sent it.
    val response = LikeCountResponse(likeCount, likedBySender, currentReaction, allReactionsByCount)

    when (targetType) {
        TargetTypeEnum.BLOG_ARTICLE -> newsDao.updateLikeCount(targetId, response)
        TargetTypeEnum.TIMELINE_ITEM, TargetTypeEnum.WIKI_ARTICLE ->
            withContext(Dispatchers.IO) { database.storeLikeCount(targetType, targetId, response) }
        TargetTypeEnum.FILE -> fileDetailsDao.updateLikeCountById(targetId, response)
        else -> Logger.w("Unsupported target type")
    }
}

/** The like count stored in [column] of the row [id] of [table], if any. */
private fun RoomDatabase.readLikeCount(table: String, column: String, id: String): LikeCountResponse? =
    queryFirst("SELECT `$column` AS likes FROM `$table` WHERE `id` = ?", arrayOf(id)) { it.string("likes") }
        ?.let { Converters().toLikeCount(it) }
