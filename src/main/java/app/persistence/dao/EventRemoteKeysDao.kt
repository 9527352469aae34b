package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.AttachmentItem
import app.chat.model.EventRemoteKeys
import app.prefs.Converters

/**
 * DAO of the cached events list in the memory database: the `event` rows and their paging keys
 * (`eventRemoteKeys`), both written through [EventUpsertAdapter] (events are kept when already
 * stored, keys are replaced).
 */
class EventRemoteKeysDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val converters = Converters()

    @JvmField
    val eventInsertAdapter = EventUpsertAdapter(this, database, 0)

    @JvmField
    val keysInsertAdapter = EventUpsertAdapter(this, database, 1)

    /** Stores [events]; an event already stored is kept. */
    fun insertAll(events: List<AttachmentItem>) {
        database.inTransaction { eventInsertAdapter.insert(events) }
    }

    /** Stores (or replaces) one paging key row. */
    fun insert(keys: EventRemoteKeys) {
        database.inTransaction { keysInsertAdapter.insert(keys) }
    }

    /** The paging keys stored under [id], or null. */
    fun findById(id: String): EventRemoteKeys? = database.queryFirst(
        "SELECT * FROM `eventRemoteKeys` WHERE `id` = ?", arrayOf(id),
    ) { EventRemoteKeys(it.string("id")!!, it.int("prevPage"), it.int("nextPage")) }

    /** Removes every cached event. */
    fun nukeEvents(): Int = database.execute("DELETE FROM `event`")

    /** Removes every paging key. */
    fun nukeRemoteKeys(): Int = database.execute("DELETE FROM `eventRemoteKeys`")
}
