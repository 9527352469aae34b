package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.PendingItemEntity
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * DAO of the `time_tracking` table: one row per app session, open (end 0) while the app is in the
 * foreground, closed with its end time when it leaves.
 */
class TimeTrackingDao(@JvmField val database: RoomDatabase) {
    /** The first commit's generated DAO of the table, whose statements write its rows. */
    private val rows = PendingItemDao(database as CoyoDatabase)

    /** One stored session; times are epoch milliseconds, [endTime] 0 while it is open. */
    data class Session(val id: Int, val startTime: Long, val endTime: Long)

    /** Opens a session at [startTime]; returns its row id. */
    fun insertSessionStart(startTime: Long): Long = rows.insert(PendingItemEntity(startTime = startTime, endTime = 0L))

    /** Closes every open session at [endTime]. */
    fun closeOpenSessions(endTime: Long): Int = database.execute(rows.upsertAdapter, endTime)

    /** The closed sessions, oldest first. */
    fun getFinishedSessions(): List<Session> = database.queryList(
        "SELECT * FROM `time_tracking` WHERE `endTime` > 0 ORDER BY `startTime`", emptyArray(),
    ) { Session(it.int("id")!!, it.long("startTime") ?: 0L, it.long("endTime") ?: 0L) }

    /** Removes the sessions with [ids]. */
    fun deleteSessions(ids: List<Int>): Int = database.inTransaction { ids.sumOf { database.execute(rows.deleteAdapter, it) } }
}
