package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * DAO of the `wiki_articles` table in the memory database. Writes go through the shared insert adapter (tableId 15) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class WikiArticleDao(database: RoomDatabase) : KeyedTableDao(
    database, 15, listOf("id"),
    { e -> listOf((e as WikiArticle).id) },
), SubscriptionFlagDao {
    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.execute(WikiArticleUpdateStatement(database as CoyoMemoryDatabase, 1), subscribed, id)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun setSubscribedByIds(ids: List<String>): Int = database.markSubscribed("wiki_articles", "id", ids)
}
