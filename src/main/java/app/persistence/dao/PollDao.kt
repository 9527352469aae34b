package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.TimelineItem

/**
 * DAO of the `timelineItems` table (timeline items) in the memory database. Writes go through the shared insert adapter (tableId 10) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class PollDao(database: RoomDatabase) : KeyedTableDao(
    database, 10, listOf("internalId"),
    { e -> listOf((e as TimelineItem).internalId) },
), SubscriptionFlagDao {
    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.execute(TimelineItemUpdateQuery(database, 9), subscribed, id)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun setSubscribedByIds(ids: List<String>): Int = database.markSubscribed("timelineItems", "id", ids)
}
