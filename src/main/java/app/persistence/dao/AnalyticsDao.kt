package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import app.chat.model.AnalyticsEntity
import com.quaranix.messenger.android.io.model.send.AnalyticsContextType
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

/**
 * DAO of the `analytics_data` table: content views recorded locally until the analytics worker
 * has sent them.
 */
class AnalyticsDao(@JvmField val database: RoomDatabase) {

    /** Stores the views; a view whose id is already stored replaces the stored row. */
    fun insertAll(events: List<AnalyticsEntity>) {
        database.inTransaction {
            for (event in events) {
                database.execute(
                    "INSERT OR REPLACE INTO `analytics_data` (`id`,`eventTime`,`from`,`to`,`eventType`,`context`,`sentToServer`,`session`,`sentToServerDate`) VALUES (?,?,?,?,?,?,?,?,?)",
                    event.id, event.eventTime, event.from, event.to, event.eventType.name, event.context?.name,
                    event.sentToServer, event.session, event.sentToServerDate,
                )
            }
        }
    }

    /** The views not sent yet, oldest first. */
    fun getUnsent(): List<AnalyticsEntity> =
        database.queryList("SELECT * FROM `analytics_data` WHERE `sentToServer` = 0 ORDER BY `eventTime`", emptyArray(), ::read)

    /** Marks the views with [ids] as sent at [sentAt]. */
    fun markSent(ids: List<String>, sentAt: Long) {
        if (ids.isEmpty()) return
        database.execute(
            "UPDATE `analytics_data` SET `sentToServer` = 1, `sentToServerDate` = ? WHERE `id` IN (${placeholders(ids.size)})",
            sentAt, *ids.toTypedArray(),
        )
    }

    /** Removes the views that were sent. */
    fun deleteSent(): Int = database.execute("DELETE FROM `analytics_data` WHERE `sentToServer` = 1")

    private fun read(c: Cursor) = AnalyticsEntity(
        id = c.string("id")!!,
        eventTime = c.long("eventTime") ?: 0L,
        from = c.long("from") ?: 0L,
        to = c.long("to") ?: 0L,
        eventType = AnalyticsEventType.valueOf(c.string("eventType")!!),
        context = c.string("context")?.let { AnalyticsContextType.valueOf(it) },
        sentToServer = c.bool("sentToServer") ?: false,
        session = c.string("session") ?: "",
        sentToServerDate = c.long("sentToServerDate") ?: 0L,
    )
}
