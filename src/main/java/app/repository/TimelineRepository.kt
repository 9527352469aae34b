package app.repository

import app.chat.model.TimelineItem
import app.error.ErrorHandler
import app.persistence.dao.deleteTimelineItem
import app.persistence.dao.newestCreated
import app.persistence.dao.overwriteTimelineItem
import app.persistence.dao.replaceTimelineItems
import app.persistence.dao.storeLikeCount
import app.persistence.dao.timelineItems
import app.persistence.dao.int
import app.persistence.dao.queryFirst
import app.persistence.dao.execute
import app.persistence.dao.BookmarkItemQuery
import app.persistence.dao.TimelineItemUpdateQuery
import app.persistence.dao.string
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import androidx.paging.DataSource
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import retrofit2.Response

/**
 * The timelines (the user's own feed and the timeline of any sender) and their items: loads
 * pages from the server into the memory database's `timelineItems` table, from which the
 * screens page, and sends the user's posts, edits, deletions, shares and likes.
 *
 * A timeline's rows are stored under its sender id ([TimelineItem.timelineSenderId]); the user's
 * own feed is stored under the user's id.
 */
class TimelineRepository(
    val api: CoyoApiInterface,
    private val errorHandler: ErrorHandler,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val memoryDatabase: CoyoMemoryDatabase,
) {
    private val timelineDao get() = memoryDatabase.pollDao()

    /** The timeline a load for [senderId] of [senderType] stores under. */
    private fun timelineOwner(senderId: String, senderType: String): String =
        if (senderType == TYPE_PERSONAL || senderId.isBlank()) sharedPrefsStorage.getUserId() else senderId

    /** Runs database work off the caller's thread. */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }

    private fun iso8601(): DateFormat =
        SimpleDateFormat(ISO_8601, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * The stored items of the timeline of [senderId] (the user's own feed under the user's id),
     * sticky ones first, then the newest first, as a paged source that follows every change.
     */
    fun getTimelineItems(senderId: String): DataSource.Factory<Int, TimelineItem> =
        timelineDao.timelineItems(senderId.ifBlank { sharedPrefsStorage.getUserId() })

    /**
     * Loads the newest page of a timeline, or with [before] the page of items created before that
     * time, and stores it: a refresh ([isRefresh]) replaces the timeline's stored items, a further
     * page is added to them. [senderType] "personal" loads the user's own feed, "sender" the
     * timeline of [senderId]; [dateFormat] writes [before] for the server. Returns the server's
     * answer.
     */
    suspend fun loadTimeline(
        senderId: String,
        before: Date? = null,
        isRefresh: Boolean = before == null,
        dateFormat: DateFormat = iso8601(),
        senderType: String = if (senderId == sharedPrefsStorage.getUserId()) TYPE_PERSONAL else TYPE_SENDER,
    ): Response<List<TimelineItem>> {
        val response = api.getTimelineItems(
            senderType,
            senderId.takeIf { senderType != TYPE_PERSONAL },
            before?.let { dateFormat.format(it) },
            null,
            PAGE_SIZE,
        )
        val items = response.body()
        if (response.isSuccessful && items != null) {
            io { timelineDao.replaceTimelineItems(timelineOwner(senderId, senderType), items, isRefresh) }
        }
        return response
    }

    /**
     * Loads page [page] (from 0) of [size] items of the timeline of [senderId] (the user's own feed
     * when it is the user's id) and stores them beside the stored items.
     */
    suspend fun loadTimeline(senderId: String, page: Int, size: Int): Response<List<TimelineItem>> {
        val senderType = if (senderId == sharedPrefsStorage.getUserId()) TYPE_PERSONAL else TYPE_SENDER
        val response = api.getTimelineItems(senderType, senderId.takeIf { senderType != TYPE_PERSONAL }, null, page, size)
        val items = response.body()
        if (response.isSuccessful && items != null) {
            io { timelineDao.replaceTimelineItems(timelineOwner(senderId, senderType), items, false) }
        }
        return response
    }

    /**
     * Asks the server how many items the timeline of [senderId] has beyond the newest of the
     * [count] stored ones (all of them when none is stored). The sender's own timeline is asked
     * for when [isSenderFeed] is set or [senderType] is "sender", else the user's feed;
     * [dateFormat] writes the time for the server. The body of a successful answer is that number.
     */
    suspend fun countSenderItems(
        senderId: String,
        count: Int,
        isSenderFeed: Boolean,
        senderType: String,
        dateFormat: DateFormat,
    ): Response<Int> {
        val type = if (isSenderFeed || senderType == TYPE_SENDER) TYPE_SENDER else TYPE_PERSONAL
        val since = if (count > 0) {
            io { timelineDao.newestCreated(timelineOwner(senderId, type)) }?.let { dateFormat.format(Date(it)) }
        } else {
            null
        }
        return api.getNewTimelineItemCount(type, senderId.takeIf { type == TYPE_SENDER }, since)
    }

    /**
     * The number of items of timeline [source] ("personal" for the user's feed) newer than the
     * newest stored one; the body of a successful answer is that number.
     */
    suspend fun loadCount(source: String): Response<Int> {
        val since = io { timelineDao.newestCreated(sharedPrefsStorage.getUserId()) }?.let { iso8601().format(Date(it)) }
        return api.getNewTimelineItemCount(source, null, since)
    }

    /** Loads item [timelineItem] from the server again and writes it over its stored rows. */
    suspend fun refreshItem(timelineItem: TimelineItem) {
        val id = timelineItem.id ?: return
        try {
            val response = api.getTimelineItem(id)
            val item = response.body()
            if (response.isSuccessful && item != null) {
                io { timelineDao.overwriteTimelineItem(item) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Stores [timelineItem] over its stored rows; with [sendToServer] its text is first saved on
     * the server, and the server's version is stored. Failures go to the error handler; a
     * cancellation (the screen loading the item again) goes on to the caller.
     */
    suspend fun updateItem(timelineItem: TimelineItem, sendToServer: Boolean = false) {
        val id = timelineItem.id ?: return
        try {
            if (sendToServer) {
                val request = TimelineItemRequest(
                    timelineItem.author?.id ?: sharedPrefsStorage.getUserId(),
                    listOfNotNull(timelineItem.recipient?.id ?: timelineItem.timelineSenderId),
                    TYPE_POST,
                    timelineItem.data,
                )
                val response = api.updateTimelineItem(id, request)
                val stored = response.body()
                if (!response.isSuccessful || stored == null) throw UnsuccessfulRequestException
                io { timelineDao.overwriteTimelineItem(stored) }
            } else {
                io { timelineDao.overwriteTimelineItem(timelineItem) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Bookmarks [item] for the user, or removes its bookmark when it is bookmarked, on the server
     * (POST api/bookmarks / DELETE api/bookmarks/{id}) and in its stored rows (a removed bookmark
     * leaves the saved items); returns the changed item, or null when the server refused or
     * couldn't be reached (the error goes to the handler).
     */
    suspend fun toggleBookmark(item: TimelineItem): TimelineItem? {
        val id = item.id ?: return null
        return try {
            val changed = if (item.savedBookmark) {
                val bookmarkId = checkNotNull(item.bookMarkId) { "Bookmarked item $id without its bookmark id" }
                val response = api.deleteBookmark(bookmarkId)
                if (!response.isSuccessful) throw HttpException(response)
                io { memoryDatabase.execute(BookmarkItemQuery(memoryDatabase, 2), true, bookmarkId) }
                item.copy(savedBookmark = false, bookMarkId = null)
            } else {
                val response = api.addBookmark(mapOf("targetType" to "timeline-item", "targetId" to id))
                val bookmark = response.body()
                if (!response.isSuccessful || bookmark == null) throw HttpException(response)
                item.copy(savedBookmark = true, bookMarkId = bookmark.id)
            }
            io { timelineDao.overwriteTimelineItem(changed) }
            changed
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /** The store of the timelines' items (this repository), as SenderItemCountLoader names it. */
    val internalStorage get() = this

    /** How many items of the timeline of [senderId] (the user's own feed when blank) are stored. */
    suspend fun countSenderItems(senderId: String): Int = io {
        memoryDatabase.queryFirst(
            "SELECT COUNT(*) AS n FROM `timelineItems` WHERE `timelineSenderId` = ?",
            arrayOf(senderId.ifBlank { sharedPrefsStorage.getUserId() }),
        ) { it.int("n") } ?: 0
    }

    /**
     * Shares [timelineItem] to the user's own timeline and stores the new share item there, where
     * it is listed newest first; [atIndex] is the position the caller's list showed the shared
     * item at and does not change where the share is stored.
     */
    suspend fun shareItem(timelineItem: TimelineItem, atIndex: Int) {
        val id = timelineItem.id ?: return
        try {
            val userId = sharedPrefsStorage.getUserId()
            val response = api.shareTimelineItem(id, userId)
            val share = response.body()
            if (!response.isSuccessful || share == null) throw UnsuccessfulRequestException
            io { timelineDao.replaceTimelineItems(userId, listOf(share), false) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /**
     * Deletes item [itemId] on the server; the caller removes it locally when the answer is
     * successful. Null when the request failed to reach the server.
     */
    suspend fun checkItem(itemId: String?): TimelineApiResult<Unit>? {
        if (itemId.isNullOrEmpty()) return null
        return try {
            val response = api.deleteTimelineItem(itemId)
            TimelineApiResult(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
            null
        }
    }

    /** Hides the relevant-share hint [relevantShareId]; null when the request failed to reach the server. */
    suspend fun dismissRelevantShare(relevantShareId: String): Response<Unit>? = try {
        api.dismissRelevantShare(relevantShareId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorHandler.handle(e)
        null
    }

    /**
     * Likes [timelineItem] as the user, or takes the user's like back when it has it, and stores
     * the new like count; with [refresh] the whole item is loaded again afterwards.
     */
    suspend fun toggleLike(timelineItem: TimelineItem, refresh: Boolean) {
        val id = timelineItem.id ?: return
        try {
            val userId = sharedPrefsStorage.getUserId()
            val targetType = TargetTypeEnum.TIMELINE_ITEM.value
            val response = if (timelineItem.likeCountResponse?.likedBySender == true) {
                api.unlikeTarget(targetType, id, userId)
            } else {
                api.likeTarget(targetType, id, userId)
            }
            val likeCount = response.body()
            if (!response.isSuccessful || likeCount == null) throw UnsuccessfulRequestException
            io { memoryDatabase.storeLikeCount(TargetTypeEnum.TIMELINE_ITEM, id, likeCount) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
        if (refresh) refreshItem(timelineItem)
    }

    /**
     * Posts [postText] with the uploaded files [attachments] as [authorId] on the timeline of
     * [senderId] (the author's own timeline when blank) and stores the new item there. Throws when the server refuses it.
     */
    suspend fun submitTimelineItem(
        senderId: String,
        authorId: String,
        postText: String,
        attachments: List<SendMessageRequest.Attachment> = emptyList(),
    ): TimelineItem {
        val recipientId = senderId.ifBlank { authorId }
        val response = api.createTimelineItem(
            TimelineItemRequest(authorId, listOf(recipientId), TYPE_POST, TimelineData(message = postText),
                attachments.map { TimelineItemRequest.UploadedFile(it.key, it.name, it.type) }),
        )
        val item = response.body()
        if (!response.isSuccessful || item == null) throw UnsuccessfulRequestException
        io { timelineDao.replaceTimelineItems(recipientId, listOf(item), false) }
        return item
    }

    /** Stores [item], which the server just created, on the timeline of [senderId], where it is listed first. */
    suspend fun insertTimelineItem(senderId: String, item: TimelineItem) {
        io { timelineDao.replaceTimelineItems(senderId, listOf(item), false) }
    }

    /**
     * Loads the newest page of the timeline of [senderId] again ([loadTimeline]) and waits for it,
     * as the first commit's RefreshJob calls it without suspending; a failure goes to the error handler.
     */
    fun refresh(senderId: String) = runBlocking { try { loadTimeline(senderId) } catch (e: Exception) { errorHandler.handle(e) } }

    /** Loads item [item] from the server again ([refreshItem]). */
    suspend fun refresh(item: TimelineItem) = refreshItem(item)

    /** The server id of item [itemId] when a timeline holds it, else null. */
    suspend fun checkExists(itemId: String): String? = io {
        memoryDatabase.queryFirst("SELECT `id` FROM `timelineItems` WHERE `id` = ?", arrayOf(itemId)) { it.string("id") }
    }

    /** The stored item [itemId], or null. */
    suspend fun findItem(itemId: String) = memoryDatabase.commentDaoLegacy().getItem(itemId)

    /**
     * Loads the item created on the user's feed under [token] (its event's token) and stores it
     * first there; with no token nothing is loaded. A failure goes to the error handler.
     */
    suspend fun reload(token: String?) {
        try {
            val item = api.getTimelineItem(token ?: return).body() ?: return
            insertTimelineItem(sharedPrefsStorage.getUserId(), item)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    /** Removes the stored rows of item [itemId]. */
    suspend fun removeItem(itemId: String?) = io { itemId?.let { timelineDao.deleteTimelineItem(it) } }

    /** Stores [data] as the data of the stored rows of item [itemId]. */
    suspend fun updateTimelineData(itemId: String, data: TimelineData) = io {
        memoryDatabase.execute(TimelineItemUpdateQuery(memoryDatabase, 3), Converters().timelineDataAdapter.toJson(data), itemId)
    }

    /** The stored like count of item [itemId], or null. */
    suspend fun getLikeCount(itemId: String): LikeCountResponse? = io {
        memoryDatabase.queryFirst("SELECT `likeCountResponse` FROM `timelineItems` WHERE `id` = ?", arrayOf(itemId)) {
            Converters().toLikeCount(it.string("likeCountResponse"))
        }
    }

    /** Stores [likeCount] as the like count of item [itemId]. */
    suspend fun saveLikeCount(itemId: String, likeCount: LikeCountResponse) =
        io { memoryDatabase.storeLikeCount(TargetTypeEnum.TIMELINE_ITEM, itemId, likeCount) }

    companion object {
        const val TYPE_PERSONAL = "personal"
        const val TYPE_SENDER = "sender"
        const val TYPE_POST = "post"
        const val PAGE_SIZE = 8
        const val ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
