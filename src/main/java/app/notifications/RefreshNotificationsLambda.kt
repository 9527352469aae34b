package app.notifications

import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.LambdaDispatcher

class RefreshNotificationsLambda(
            private val viewModel: NotificationsViewModel,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        // The flag is set before the fetch and cleared after it returns, so it
                        // stays true for the whole suspended call.
                        viewModel.isRefreshing.j(true)
                        val loadDataLambda = LambdaDispatcher(viewModel, 14)
                        // Always restarts at page 0; the second argument is true here, unlike the
                        // paged load.
                        viewModel.notificationRepository.fetchNotificationsPage(0, true, loadDataLambda)
                        viewModel.isRefreshing.j(false)
            }
}
