package app.repository

import androidx.paging.DataSource
import app.chat.model.Like
import app.chat.model.LikeTarget
import contacts.selection.MemberItem
import likes.ui.LikeUIItem
import app.chat.model.Sender
import app.persistence.dao.likersFactory
import app.persistence.dao.replaceLikes
import app.persistence.dao.storeLikeCount
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Likes of timeline items, articles, comments and files: sends the user's likes and their
 * removal, loads like counts and the senders who like a target, and keeps both in the memory
 * database (the target's like count column and the `likesEntity` table). Requests that the
 * server refuses throw [UnsuccessfulRequestException]; callers hand errors to their handler.
 */
class LikeRepository(
    private val api: CoyoApiInterface,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val memoryDatabase: CoyoMemoryDatabase,
) {
    /**
     * The memory database that holds what this repository loads: the likers (`likesEntity`) and
     * the like count columns of the liked targets.
     */
    val database: CoyoMemoryDatabase
        get() = memoryDatabase

    /** The same database, where a liker's row looks up the stored sender (the senders' DAO's `findById`). */
    val userDatabase: CoyoMemoryDatabase
        get() = memoryDatabase

    /** The sender acting: [senderId], or the user when it is null or blank. */
    private fun actingSender(senderId: String?): String =
        senderId?.takeIf { it.isNotBlank() } ?: sharedPrefsStorage.getUserId()

    private suspend fun stored(targetType: TargetTypeEnum, targetId: String, response: retrofit2.Response<LikeCountResponse>): LikeCountResponse {
        val likeCount = response.body()
        if (!response.isSuccessful || likeCount == null) throw UnsuccessfulRequestException
        withContext(Dispatchers.IO) { memoryDatabase.storeLikeCount(targetType, targetId, likeCount) }
        return likeCount
    }

    /** Likes target [targetId] of [targetType] as [senderId] (the user when null); returns and stores the new count. */
    suspend fun like(targetType: TargetTypeEnum, targetId: String, senderId: String?): LikeCountResponse =
        stored(targetType, targetId, api.likeTarget(targetType.value, targetId, actingSender(senderId)))

    /** Takes the like of [senderId] (the user when null) from target [targetId]; returns and stores the new count. */
    suspend fun unlike(targetType: TargetTypeEnum, targetId: String, senderId: String?): LikeCountResponse =
        stored(targetType, targetId, api.unlikeTarget(targetType.value, targetId, actingSender(senderId)))

    /**
     * The like button of a file: with [like] file [targetId] is liked as [senderId] (the user when
     * null or blank), as reaction [reactionType] when one is given; without, the like is taken
     * back, as a reaction when the sender has one ([senderReaction]). Returns and stores the
     * file's new counts.
     */
    suspend fun submit(
        targetId: String,
        senderId: String?,
        reactionType: String?,
        senderReaction: String?,
        like: Boolean,
    ): LikeCountResponse {
        val type = TargetTypeEnum.FILE
        val sender = actingSender(senderId)
        val response = when {
            like && reactionType != null -> api.addReaction(type.value, targetId, sender, reactionType)
            like -> api.likeTarget(type.value, targetId, sender)
            senderReaction != null -> api.removeReaction(type.value, targetId, sender)
            else -> api.unlikeTarget(type.value, targetId, sender)
        }
        return stored(type, targetId, response)
    }

    /** [like] for an article liked as [senderId]. */
    suspend fun addLike(targetType: TargetTypeEnum, targetId: String, senderId: String?): LikeCountResponse =
        like(targetType, targetId, senderId)

    /** [unlike] for an article. */
    suspend fun removeLike(targetType: TargetTypeEnum, targetId: String, senderId: String?): LikeCountResponse =
        unlike(targetType, targetId, senderId)

    /**
     * Loads the like counts, as the user sees them, of target [targetId] and of the targets named
     * by the keys of [targets] (all of [targetType]) and stores them; returns them by target id.
     */
    suspend fun fetchLikes(
        targetType: TargetTypeEnum,
        targetId: String,
        targets: Map<String, String>,
    ): Map<String, LikeCountResponse> {
        val ids = (listOf(targetId) + targets.keys).filter { it.isNotBlank() }.distinct()
        val response = api.getLikeCounts(targetType.value, ids, sharedPrefsStorage.getUserId())
        val counts = response.body()
        if (!response.isSuccessful || counts == null) throw UnsuccessfulRequestException
        withContext(Dispatchers.IO) {
            counts.forEach { (id, likeCount) -> memoryDatabase.storeLikeCount(targetType, id, likeCount) }
        }
        return counts
    }

    /** [fetchLikes]: brings the stored like counts of [targetId] and [targets] up to date. */
    suspend fun updateLike(
        targetType: TargetTypeEnum,
        targetId: String,
        targets: Map<String, String>,
    ): Map<String, LikeCountResponse> = fetchLikes(targetType, targetId, targets)

    /** The stored senders who like target [targetId] of type [targetType] (a TargetTypeEnum value), paged, as the likes sheet's rows. */
    fun getAppLikes(targetId: String, targetType: String): DataSource.Factory<Int, MemberItem> =
        memoryDatabase.likersFactory(targetId, targetType).map { LikeUIItem(Like(it)) }

    /**
     * Loads the likers of [target] anew ([refresh]); the server answers all likers of a target at
     * once, so a load after the first [offset] stored ones has nothing more to fetch.
     */
    suspend fun fetchLikes(refresh: Boolean, target: LikeTarget, offset: Int) {
        if (refresh) refreshLikes(target)
    }

    /** Loads the senders who like [target] and replaces the stored ones with them. */
    suspend fun refreshLikes(target: LikeTarget) {
        val response = api.getLikes(target.type, target.id)
        val senders = response.body()
        if (!response.isSuccessful || senders == null) throw UnsuccessfulRequestException
        withContext(Dispatchers.IO) {
            memoryDatabase.replaceLikes(memoryDatabase.entityDao(), target.id, target.type, senders.map { it.toSender() })
        }
    }
}
