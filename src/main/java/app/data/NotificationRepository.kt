package app.data

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.NotificationEntity
import app.error.ErrorHandler
import app.persistence.dao.NotificationDao
import app.persistence.dao.bool
import app.persistence.dao.long
import app.persistence.dao.overwriteTimelineItem
import app.persistence.dao.queryFirst
import app.persistence.dao.string
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The user's notifications: pages of [PAGE_SIZE] fetched from the server into the `notification`
 * table of the memory database, which the notifications list reads newest first.
 */
class NotificationRepository(
    private val apiInterface: CoyoApiInterface,
    private val database: CoyoMemoryDatabase,
    private val errorHandler: ErrorHandler
) {
    val notificationDao: NotificationDao = database.notificationDao()

    /**
     * The notification types that the web socket handler stores as they arrive. "user-follow" is
     * the one type the handler names; notifications of other types reach the list when it is
     * fetched from the server.
     */
    val supportedTypes: Set<String> = setOf("user-follow")

    /** The same DAO as [notificationDao], under the name the web socket handler reads. */
    val dao: NotificationDao get() = notificationDao

    /** The stored notifications, newest first, as a paged source that follows the table. */
    fun getNotificationsPaged(): DataSource.Factory<Int, NotificationEntity> {
        val converters = notificationDao.converters
        return object : DataSource.Factory<Int, NotificationEntity>() {
            override fun create(): DataSource<Int, NotificationEntity> {
                val query = RoomSQLiteQuery.acquire("SELECT * FROM notification ORDER BY created DESC", 0)
                return object : LimitOffsetDataSource<NotificationEntity>(database, query, false, "notification") {
                    override fun convertRows(cursor: Cursor): List<NotificationEntity> {
                        val rows = ArrayList<NotificationEntity>(cursor.count)
                        while (cursor.moveToNext()) {
                            rows.add(
                                NotificationEntity(
                                    cursor.string("id")!!,
                                    cursor.string("author")?.let { converters.notificationAuthorAdapter.fromJson(it) },
                                    cursor.string("messageKey").orEmpty(),
                                    cursor.string("messageArguments")?.let { converters.notificationMessageArgumentsAdapter.fromJson(it) },
                                    cursor.string("category"),
                                    cursor.bool("clicked") ?: false,
                                    cursor.bool("seen") ?: false,
                                    cursor.long("created") ?: 0L,
                                    cursor.string("excerpt"),
                                    cursor.string("typeName").orEmpty(),
                                    cursor.string("targetId"),
                                    cursor.string("target")?.let { converters.notificationTargetAdapter.fromJson(it) },
                                )
                            )
                        }
                        return rows
                    }
                }
            }
        }
    }

    /**
     * The id of the stored timeline post that [newsUrl] (a post's web address, ".../timeline/item/{id}")
     * points at, or null when it is not stored or the address names no post.
     */
    suspend fun findPostInDb(newsUrl: String): String? {
        val id = postIdOf(newsUrl) ?: return null
        return withContext(Dispatchers.IO) {
            database.queryFirst("SELECT `id` FROM `timelineItems` WHERE `id` = ? LIMIT 1", arrayOf(id)) { it.string("id") }
        }
    }

    /**
     * Loads the timeline post that [newsUrl] points at from the server and stores it over its
     * stored rows; its id, or null when the address names no post or the post can't be loaded.
     */
    suspend fun loadPost(newsUrl: String): String? {
        val id = postIdOf(newsUrl) ?: return null
        return try {
            val response = apiInterface.getTimelineItem(id)
            val item = response.body()
            if (response.isSuccessful && item != null) {
                withContext(Dispatchers.IO) {
                    if (database.pollDao().overwriteTimelineItem(item) == 0) database.pollDao().insert(item)
                }
                item.id ?: id
            } else {
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.record(e)
            null
        }
    }

    /** The post id of a post address ".../timeline/item/{id}" (without query or fragment). */
    private fun postIdOf(url: String): String? =
        url.substringAfter("/timeline/item/", "").substringBefore('?').substringBefore('#').trimEnd('/')
            .takeIf { it.isNotEmpty() }

    /**
     * Fetches page [page] and stores it. With [replace] set, the stored notifications are dropped
     * first (a refresh from the top), otherwise the page is added to or updates what is stored.
     * [onSuccess] runs after the rows are written; a failed request or error stores nothing and
     * goes to the error handler.
     */
    suspend fun fetchNotificationsPage(page: Int, replace: Boolean, onSuccess: () -> Any?) {
        try {
            val response = apiInterface.getNotifications(page, PAGE_SIZE)
            if (!response.isSuccessful) return
            val notifications = response.body()?.content.orEmpty().map { it.toNotification() }
            database.runInTransaction {
                if (replace) {
                    val statement = notificationDao.deleteAllQuery.acquire()
                    try {
                        statement.executeUpdateDelete()
                    } finally {
                        notificationDao.deleteAllQuery.release(statement)
                    }
                }
                notificationDao.upsertAll(notifications)
            }
            onSuccess()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
        }
    }

    /** Loads the first page on top of what is stored. */
    suspend fun loadNotifications() {
        fetchNotificationsPage(0, false) { }
    }

    /** The server's current state of one notification, or null when the request failed. */
    suspend fun fetchNotification(id: String): Response<NotificationResponse>? =
        try {
            apiInterface.getNotification(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }

    /**
     * Marks all notifications as clicked on the server and, when it accepts, in the table too.
     * Returns the server's response, or null when the request failed.
     */
    suspend fun markAllRead(): Response<Unit>? =
        try {
            val response = apiInterface.markAllNotificationsClicked()
            if (response.isSuccessful) {
                val statement = notificationDao.markClickedQuery.acquire()
                try {
                    database.runInTransaction { statement.executeUpdateDelete() }
                } finally {
                    notificationDao.markClickedQuery.release(statement)
                }
            }
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorHandler.handleError(e)
            null
        }

    companion object {
        /** Notifications per page, as the list pages them. */
        const val PAGE_SIZE = 10
    }
}
