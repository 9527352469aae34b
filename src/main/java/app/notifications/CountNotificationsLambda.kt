/*
 * Counts the rows in the notification table with a blocking Room query, then asks the repository
 * for the page that comes after them. Integer division means 25 stored rows request page 2, 9 rows
 * request page 0, and an empty table also gives page 0.
 */
package app.notifications

import androidx.room.util.query
import app.chat.model.InitializerProvider
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.CoroutineScope

class CountNotificationsLambda(
            private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        val notificationDao = viewModel.notificationRepository.notificationDao
                        val queryPool = RoomSQLiteQuery.queryPool
                        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM notification", 0)
                        val database = notificationDao.database

                        // Room's check fails if a suspending transaction is active, because the
                        // query below runs blocking on this thread.
                        database.assertNotSuspendingTransaction()
                        val cursor = query(database, statement, false, null)
                        var count = try {
                                    // A cursor with no row yields 0 instead of throwing.
                                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                        } finally {
                                    // Closing the cursor and returning the statement to Room's
                                    // pool both run even when reading the count throws.
                                    cursor.close()
                                    statement.release()
                        }
                        // Pages hold ten notifications each; continue after the stored ones.
                        val page = count / 10
                        val fromLocal = InitializerProvider(1)
                        viewModel.notificationRepository.fetchNotificationsPage(page, false, fromLocal)
            }
}
