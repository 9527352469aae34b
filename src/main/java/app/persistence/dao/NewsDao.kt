package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.chat.model.NewsEntity
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * DAO of the `news` table (blog articles) in the memory database. Writes go through the shared insert adapter (tableId 2) and [NewsWriteAdapter], each in
 * its own transaction.
 */
class NewsDao(database: RoomDatabase) : KeyedTableDao(
    database, 2, listOf("id", "personalFeedItem"),
    { e -> (e as NewsEntity).let { listOf(it.id, it.personalFeedItem) } },
), SubscriptionFlagDao {
    /** Updates an article's row by its keys (id, personal-feed copy). */
    private val writeAdapter = NewsWriteAdapter(this, database as com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase, 1)

    override fun update(item: Any) = database.inTransaction { writeAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = database.inTransaction { writeAdapter.handleMultiple(items.filterNotNull()); Unit }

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

    /**
     * The stored like count of article [id] (the app's copy first, else the personal feed's), or
     * null when the article or its count is not stored.
     */
    suspend fun getLikeCountResponse(id: String): LikeCountResponse? = withContext(Dispatchers.IO) {
        database.queryFirst(
            "SELECT likeCountResponse FROM news WHERE id = ? ORDER BY personalFeedItem", arrayOf<Any?>(id),
        ) { converters.toLikeCount(it.string("likeCountResponse")) }
    }

    /** Stores [likes] as the like count of every stored copy of article [id]; returns the rows changed. */
    suspend fun updateLikeCount(id: String, likes: LikeCountResponse): Int = withContext(Dispatchers.IO) {
        database.storeLikeCount(TargetTypeEnum.BLOG_ARTICLE, id, likes)
    }
}
