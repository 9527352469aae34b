package app.notifications

import androidx.lifecycle.p1_2
import app.chat.model.InitializerProvider
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import d9.m0_2
import fi.l_2
import kotlinx.coroutines.CoroutineScope

class CountNotificationsLambda(
            private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        val notificationDao = viewModel.notificationRepository.notificationDao
                        val queryPool = m0_2.r0
                        // The statement takes no bind arguments, hence the zero count.
                        val statement = l_2.T(0, "SELECT COUNT(id) FROM notification")
                        val database = notificationDao.database

                        // Called on the database before the query runs, ahead of opening the
                        // cursor.
                        database.b()
                        val cursor = p1_2.f0(database, statement, false)
                        // An empty cursor counts as zero, so the first page is requested.
                        var count = try {
                                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                        } finally {
                                    cursor.close()
                                    statement.m0()
                        }
                        // Pages hold ten notifications each; continue after the stored ones.
                        val page = count / 10
                        val fromLocal = InitializerProvider(1)
                        viewModel.notificationRepository.fetchNotificationsPage(page, false, fromLocal)
            }
}
