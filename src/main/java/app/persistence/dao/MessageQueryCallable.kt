package app.persistence.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import java.util.concurrent.Callable

/**
 * Runs one prepared query of [ChannelMessageDao] and reads the first column of the first row:
 * [kind] 0 the newest `created` time (a one-shot query, released after the run), 1 a message id,
 * 2 a message count (0 without rows); kinds 1 and 2 back observed streams, which re-run the same
 * query, so it is released only when this callable is collected.
 */
class MessageQueryCallable(
    @JvmField val dao: ChannelMessageDao,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        val cursor = query(dao.database, query, false, null)
        try {
            val first = cursor.moveToFirst() && !cursor.isNull(0)
            return when (kind) {
                0 -> if (first) cursor.getLong(0) else null
                1 -> if (first) cursor.getString(0) else null
                else -> if (first) cursor.getInt(0) else 0
            }
        } finally {
            cursor.close()
            if (kind == 0) query.release()
        }
    }

    protected fun finalize() {
        if (kind != 0) query.release()
    }
}
