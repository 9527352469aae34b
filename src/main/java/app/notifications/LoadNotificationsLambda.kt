/*
 * Hands off to the view model's notification repository by calling loadNotifications and does
 * nothing else.
 */
package app.notifications

import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

class LoadNotificationsLambda(
            private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        val repository = viewModel.notificationRepository
                        repository.loadNotifications()
            }
}
