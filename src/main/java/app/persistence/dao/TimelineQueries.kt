@file:JvmName("TimelineQueries")

package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType

/**
 * The queries of the timeline repositories beyond the row writes of [PollDao] (the
 * `timelineItems` table): a timeline's newest item, replacing a timeline's
 * rows, and the like counts and likers (`likesEntity` joined with `sender`) of any liked target.
 */

/** The creation time of the newest item stored for the timeline of [timelineSenderId], or null. */
fun PollDao.newestCreated(timelineSenderId: String): Long? =
    database.queryFirst(
        "SELECT MAX(`created`) AS newest FROM `timelineItems` WHERE `timelineSenderId` = ?",
        arrayOf(timelineSenderId),
    ) { it.long("newest") }

/**
 * Stores [items] for the timeline of [timelineSenderId] in one transaction: first every stored
 * row of that timeline when [clearTimeline] is set, else only the rows of that timeline with the
 * same server ids, so that no item is held twice.
 */
fun PollDao.replaceTimelineItems(timelineSenderId: String, items: List<TimelineItem>, clearTimeline: Boolean) {
    database.inTransaction {
        if (clearTimeline) database.execute(TimelineItemUpdateQuery(database, 10), timelineSenderId)
        items.forEach { item ->
            val id = item.id
            if (!clearTimeline && id != null) {
                database.compileStatement("DELETE FROM `timelineItems` WHERE `timelineSenderId` = ? AND `id` = ?").apply {
                    bindString(1, timelineSenderId)
                    bindString(2, id)
                }.executeUpdateDelete()
            }
            insertAdapter.insert(item.copy(internalId = null, timelineSenderId = timelineSenderId))
        }
    }
}

/**
 * Writes [item] over every stored row with its server id, in whichever timelines hold it (each
 * row keeps its local id and timeline); returns the number of rows written.
 */
fun PollDao.overwriteTimelineItem(item: TimelineItem): Int {
    val id = item.id ?: return 0
    val rows = database.queryList(
        "SELECT `internalId`, `timelineSenderId` FROM `timelineItems` WHERE `id` = ?",
        arrayOf(id),
    ) { Pair(it.int("internalId"), it.string("timelineSenderId")) }
    if (rows.isEmpty()) return 0
    database.inTransaction {
        rows.forEach { (internalId, timelineSenderId) ->
            updateAdapter.handle(item.copy(internalId = internalId, timelineSenderId = timelineSenderId))
        }
    }
    return rows.size
}

/** Removes every stored row of the timeline item with server id [id]. */
fun PollDao.deleteTimelineItem(id: String): Int =
    database.execute(TimelineItemUpdateQuery(database, 11), id)

/** The table and column holding the like count of a target of [targetType], with its id column. */
private fun likeCountColumn(targetType: TargetTypeEnum): Pair<String, String> = when (targetType) {
    TargetTypeEnum.TIMELINE_ITEM, TargetTypeEnum.TIMELINE_SHARE -> "timelineItems" to "likeCountResponse"
    TargetTypeEnum.BLOG_ARTICLE -> "news" to "likeCountResponse"
    TargetTypeEnum.WIKI_ARTICLE -> "wiki_articles" to "likeCount"
    TargetTypeEnum.COMMENT -> "comment" to "likeCountResponse"
    TargetTypeEnum.FILE -> "file_details" to "likeCountResponse"
    TargetTypeEnum.USER -> "" to ""
}

/**
 * Stores [likeCount] as the like count of target [targetId] of [targetType] in the table that
 * holds such targets; returns the number of rows changed (0 for a target type stored nowhere).
 */
fun RoomDatabase.storeLikeCount(targetType: TargetTypeEnum, targetId: String, likeCount: LikeCountResponse): Int {
    val (table, column) = likeCountColumn(targetType)
    if (table.isEmpty()) return 0
    val json = Converters().likeCountToString(likeCount)
    return when (table) {
        "timelineItems" -> execute(TimelineItemUpdateQuery(this, 13), json, targetId)
        "wiki_articles" -> execute(WikiArticleUpdateStatement(this as CoyoMemoryDatabase, 4), json, targetId)
        else -> execute("UPDATE `$table` SET `$column` = ? WHERE `id` = ?", json, targetId)
    }
}

/**
 * Replaces the likers stored for target [targetId] of type [targetType] by [senders] (each also
 * written to the `sender` table through [senderDao]), in one transaction.
 */
fun RoomDatabase.replaceLikes(senderDao: EntityDao, targetId: String, targetType: String, senders: List<Sender>) {
    inTransaction {
        compileStatement("DELETE FROM `likesEntity` WHERE `targetId` = ? AND `targetType` = ?").apply {
            bindString(1, targetId)
            bindString(2, targetType)
        }.executeUpdateDelete()
        senderDao.upsertAll(senders)
        senders.forEach { sender ->
            compileStatement("INSERT OR REPLACE INTO `likesEntity` (`id`,`targetId`,`targetType`) VALUES (?,?,?)").apply {
                bindString(1, sender.id)
                bindString(2, targetId)
                bindString(3, targetType)
            }.executeInsert()
        }
    }
}

private fun readSender(c: Cursor, converters: Converters) = Sender(
    id = c.string("id") ?: "",
    slug = c.string("slug"),
    created = c.long("created") ?: 0L,
    modified = c.long("modified") ?: 0L,
    displayName = c.string("displayName"),
    displayNameInitials = c.string("displayNameInitials"),
    color = c.string("color"),
    senderIsPublic = c.bool("senderIsPublic") ?: false,
    imageUrls = converters.toImageUrls(c.string("imageUrls")),
    typeName = c.string("typeName"),
    externalWorkspaceMember = c.bool("externalWorkspaceMember"),
)

/**
 * The senders who like target [targetId] of type [targetType], by name, as a paged source that is
 * invalidated when the likes or the senders change.
 */
fun RoomDatabase.likersFactory(targetId: String, targetType: String): DataSource.Factory<Int, Sender> {
    val database = this
    return object : DataSource.Factory<Int, Sender>() {
        override fun create(): DataSource<Int, Sender> {
            val query = RoomSQLiteQuery.acquire(
                "SELECT s.* FROM `likesEntity` l JOIN `sender` s ON s.`id` = l.`id` " +
                    "WHERE l.`targetId` = ? AND l.`targetType` = ? ORDER BY s.`displayName`",
                2,
            )
            query.bindString(1, targetId)
            query.bindString(2, targetType)
            val converters = Converters()
            return object : LimitOffsetDataSource<Sender>(database, query, false, "likesEntity", "sender") {
                override fun convertRows(cursor: Cursor): List<Sender> {
                    val rows = ArrayList<Sender>(cursor.count)
                    while (cursor.moveToNext()) rows.add(readSender(cursor, converters))
                    return rows
                }
            }
        }
    }
}

/** The stored sender [id] (a liker's row finds its profile here), null when none is stored. */
fun EntityDao.findById(id: String): Sender? =
    database.queryFirst("SELECT * FROM `sender` WHERE `id` = ?", arrayOf(id)) { readSender(it, converters) }

/**
 * The stored items of the timeline of [timelineSenderId] as a paged source: items still sticky
 * (their sticky time not passed when the source is created) first, then the newest first. A new
 * source is due after every change of the `timelineItems` table.
 */
fun PollDao.timelineItems(timelineSenderId: String): DataSource.Factory<Int, TimelineItem> {
    val dao = this
    return object : DataSource.Factory<Int, TimelineItem>() {
        override fun create(): DataSource<Int, TimelineItem> {
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM `timelineItems` WHERE `timelineSenderId` = ? " +
                    "ORDER BY CASE WHEN `stickyExpiry` > ? THEN 0 ELSE 1 END, `created` DESC, `internalId`",
                2,
            )
            query.bindString(1, timelineSenderId)
            query.bindLong(2, System.currentTimeMillis())
            return object : LimitOffsetDataSource<TimelineItem>(dao.database, query, false, "timelineItems") {
                override fun convertRows(cursor: Cursor): List<TimelineItem> {
                    val rows = ArrayList<TimelineItem>(cursor.count)
                    while (cursor.moveToNext()) rows.add(readTimelineItem(cursor, dao.converters))
                    return rows
                }
            }
        }
    }
}

/** One `timelineItems` row as the insert adapter wrote it (JSON columns through [converters]). */
internal fun readTimelineItem(c: Cursor, converters: Converters) = TimelineItem(
    internalId = c.int("internalId"),
    id = c.string("id"),
    data = converters.timelineDataAdapter.fromJson(c.string("data")!!)!!,
    timelineSenderId = c.string("timelineSenderId"),
    author = converters.toSender(c.string("author")),
    recipient = converters.toSender(c.string("recipient")),
    itemType = TimelineItemType.valueOf(c.string("itemType")!!),
    created = c.long("created") ?: 0L,
    stickyExpiry = c.long("stickyExpiry"),
    restricted = c.bool("restricted"),
    unread = c.bool("unread"),
    parentPublic = c.bool("parentPublic"),
    remoteReference = c.string("remoteReference"),
    reportThresholdExceeded = c.bool("reportThresholdExceeded"),
    likeCountResponse = converters.toLikeCount(c.string("likeCountResponse")),
    relevantShareResponse = c.string("relevantShareResponse")?.let { converters.relevantShareAdapter.fromJson(it) },
    commentCount = c.int("commentCount"),
    linkPreviews = converters.toLinkPreviews(c.string("linkPreviews")),
    videoPreviews = converters.toVideoPreviews(c.string("videoPreviews")),
    permissions = converters.toPermissions(c.string("permissions")),
    subscriptionToken = c.string("subscriptionToken"),
    articleId = c.string("articleId"),
    savedBookmark = c.bool("savedBookmark") ?: false,
    bookMarkId = c.string("bookMarkId"),
    isPostConfirmed = c.bool("isPostConfirmed") ?: true,
    storyTarget = c.string("storyTarget")?.let { converters.storyTargetAdapter.fromJson(it) },
    subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
    isTranslatable = c.bool("isTranslatable") ?: false,
    praisedSenders = converters.toPraisedSenders(c.string("praisedSenders")),
)
