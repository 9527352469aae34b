package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.chat.model.NewsEntity

/**
 * DAO of the `news` table (blog articles) in the memory database. Writes go through the shared insert adapter (tableId 2) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class NewsDao(database: RoomDatabase) : KeyedTableDao(
    database, 2, listOf("id", "personalFeedItem"),
    { e -> (e as NewsEntity).let { listOf(it.id, it.personalFeedItem) } },
), SubscriptionFlagDao {
    /**
     * Stores an article's title translation (bind the translation, the article id and whether it
     * is the personal-feed copy); [UpdateTask] of kind 0 runs it.
     */
    @JvmField
    val markReadStatement = object : SharedSQLiteStatement(database) {
        public override fun createQuery() = "UPDATE news SET titleTranslation = ? WHERE id = ? AND personalFeedItem = ?"
    }

    /** The same for the teaser translation; [UpdateTask] of any other kind runs it. */
    @JvmField
    val markSeenStatement = object : SharedSQLiteStatement(database) {
        public override fun createQuery() = "UPDATE news SET teaserTranslation = ? WHERE id = ? AND personalFeedItem = ?"
    }

    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.setSubscribed("news", "id", id, subscribed)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun subscribeNewsByIds(ids: List<String>): Int = database.markSubscribed("news", "id", ids)
}
