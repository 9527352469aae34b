/*
 * Marks the view model as refreshing, fetches page 0 with the flag set, then clears the refreshing
 * state.
 */
package app.notifications

import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

class RefreshNotificationsLambda(
            private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        viewModel.isRefreshing.postValue(true)
                        // The lambda only stamps lastRefreshAt with wall-clock milliseconds;
                        // fetchNotificationsPage decides whether and when it runs.
                        val loadDataLambda = { viewModel.invalidationTracker.lastRefreshAt = System.currentTimeMillis() }
                        viewModel.notificationRepository.fetchNotificationsPage(0, true, loadDataLambda)
                        viewModel.isRefreshing.postValue(false)
            }
}
