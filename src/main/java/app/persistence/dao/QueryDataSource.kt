package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * Paged source of the comments a [CommentRelationQuery] selects: pages of the query's rows read as
 * [Comment]s (by the `comment` table's column names), invalidated when one of [tables] changes.
 * [kind] tells the query's variants apart; every variant reads the same columns.
 */
class QueryDataSource(
    @JvmField val owner: Any?,
    db: RoomDatabase,
    query: RoomSQLiteQuery,
    inTransaction: Boolean,
    tables: Array<String>,
    @JvmField val kind: Int,
) : LimitOffsetDataSource<Comment>(db, query, inTransaction, *tables) {

    private val converters = app.prefs.Converters()

    override fun convertRows(cursor: Cursor): List<Comment> {
        val rows = ArrayList<Comment>(cursor.count)
        while (cursor.moveToNext()) rows.add(read(cursor))
        return rows
    }

    private fun read(c: Cursor) = Comment(
        id = c.string("id"),
        targetId = c.string("targetId"),
        targetType = c.string("targetTypeName")?.let { TargetTypeEnum.valueOf(it) },
        senderId = c.string("senderId"),
        created = c.long("created") ?: 0L,
        modified = c.long("modified") ?: 0L,
        message = c.string("message"),
        edited = c.bool("edited"),
        removed = c.bool("removed") ?: false,
        isReported = c.bool("isReported"),
        permissions = converters.toPermissions(c.string("permissions")),
        subCommentCount = c.int("subCommentCount"),
        likeCountResponse = converters.toLikeCount(c.string("likeCountResponse")),
        subscriptionToken = c.string("subscriptionToken"),
        parentId = c.string("parentId"),
        subscribedForNotifications = c.bool("subscribedForNotifications") ?: false,
        translatedMessage = c.string("translatedMessage"),
        isTranslationDisplayed = c.bool("isTranslationDisplayed") ?: false,
        isTranslatable = c.bool("isTranslatable") ?: false,
    )
}
