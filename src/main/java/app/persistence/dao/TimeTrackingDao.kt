package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `time_tracking` table: one row per app session, open (end 0) while the app is in the
 * foreground, closed with its end time when it leaves.
 */
class TimeTrackingDao(@JvmField val database: RoomDatabase) {

    /** One stored session; times are epoch milliseconds, [endTime] 0 while it is open. */
    data class Session(val id: Int, val startTime: Long, val endTime: Long)

    /** Opens a session at [startTime]; returns the number of rows written (1). */
    fun insertSessionStart(startTime: Long): Int =
        database.execute("INSERT INTO `time_tracking` (`startTime`,`endTime`) VALUES (?,0)", startTime)

    /** Closes every open session at [endTime]. */
    fun closeOpenSessions(endTime: Long): Int =
        database.execute("UPDATE `time_tracking` SET `endTime` = ? WHERE `endTime` = 0", endTime)

    /** The closed sessions, oldest first. */
    fun getFinishedSessions(): List<Session> = database.queryList(
        "SELECT * FROM `time_tracking` WHERE `endTime` > 0 ORDER BY `startTime`", emptyArray(),
    ) { Session(it.int("id")!!, it.long("startTime") ?: 0L, it.long("endTime") ?: 0L) }

    /** Removes the sessions with [ids]. */
    fun deleteSessions(ids: List<Int>): Int {
        if (ids.isEmpty()) return 0
        return database.execute("DELETE FROM `time_tracking` WHERE `id` IN (${placeholders(ids.size)})", *ids.toTypedArray())
    }
}
