package app.data

import app.error.ErrorHandler
import app.persistence.dao.NotificationDao
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * The user's notifications: pages of [PAGE_SIZE] fetched from the server into the `notification`
 * table of the memory database, which the notifications list reads newest first.
 */
class PollRepository(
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
