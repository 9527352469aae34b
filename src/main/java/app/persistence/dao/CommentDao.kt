package app.persistence.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * DAO of the `comment` table in the memory database: comments and replies on timeline items,
 * articles and files. Single rows are read through [CommentLookupCallable], paged lists with
 * their senders and attachments through [CommentRelationQuery].
 */
class CommentDao(@JvmField val database: RoomDatabase) : SubscriptionFlagDao {
    @JvmField
    val converters = Converters()

    /** Stores [comments], replacing stored rows with the same id. */
    fun insertAll(comments: List<Comment>) {
        database.inTransaction {
            for (c in comments) {
                database.execute(
                    "INSERT OR REPLACE INTO `comment` (`id`,`targetId`,`targetTypeName`,`senderId`,`created`,`modified`,`message`,`edited`,`removed`,`isReported`,`permissions`,`subCommentCount`,`likeCountResponse`,`subscriptionToken`,`parentId`,`subscribedForNotifications`,`translatedMessage`,`isTranslationDisplayed`,`isTranslatable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    c.id, c.targetId, c.targetType?.name, c.senderId, c.created, c.modified, c.message, c.edited, c.removed,
                    c.isReported, converters.permissionsToString(c.permissions), c.subCommentCount,
                    converters.likeCountToString(c.likeCountResponse), c.subscriptionToken, c.parentId,
                    c.subscribedForNotifications, c.translatedMessage, c.isTranslationDisplayed, c.isTranslatable,
                )
            }
        }
    }

    /** Stores [comment] over the stored row with its id; returns it. */
    fun update(comment: Comment): Comment = comment.also { insertAll(listOf(it)) }

    /** The comment with [id], or null. */
    fun getById(id: String): Comment? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM comment WHERE id = ?", 1)
        query.bindString(1, id)
        // The callable of variant 0 hands the query back to the pool when it is collected.
        return CommentLookupCallable(this, query, 0).call() as Comment?
    }

    /** The like count of comment [id], or null when it is not stored. */
    suspend fun getLikeCount(id: String): LikeCountResponse? {
        val query = RoomSQLiteQuery.acquire("SELECT likeCountResponse FROM comment WHERE id = ?", 1)
        query.bindString(1, id)
        return CoroutinesRoom.execute(database, false, CommentLookupCallable(this, query, 1)) as LikeCountResponse?
    }

    fun updateLikeCount(id: String, likes: LikeCountResponse): Int =
        database.execute("UPDATE `comment` SET `likeCountResponse` = ? WHERE `id` = ?", converters.likeCountToString(likes), id)

    fun updateTranslatedMessage(id: String, translatedMessage: String): Int =
        database.execute("UPDATE `comment` SET `translatedMessage` = ? WHERE `id` = ?", translatedMessage, id)

    fun updateTranslationDisplayed(id: String, displayed: Boolean): Int =
        database.execute("UPDATE `comment` SET `isTranslationDisplayed` = ? WHERE `id` = ?", displayed, id)

    /** How many comments (replies included) are stored on target [targetId] of [targetType]. */
    fun countByTarget(targetId: String, targetType: TargetTypeEnum): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `comment` WHERE `targetId` = ? AND `targetTypeName` = ?", arrayOf(targetId, targetType.name),
    ) { it.int("n") } ?: 0

    override fun setSubscribedById(id: String, subscribed: Boolean): Int =
        database.setSubscribed("comment", "id", id, subscribed)

    fun deleteById(id: String): Int = database.execute("DELETE FROM `comment` WHERE `id` = ?", id)

    /** How many comments are stored on target [targetId] (what CommentRepository.countComments asks). */
    fun deleteByTargetId(targetId: String): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `comment` WHERE `targetId` = ?", arrayOf(targetId),
    ) { it.int("n") } ?: 0
}
