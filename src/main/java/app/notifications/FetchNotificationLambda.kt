/*
 * Fetches one notification from the server again, using the id of the given entity. On a
 * successful response with a body, it writes the result to the local DAO and publishes it to the
 * view model. The saved copy takes every field from the server version except the sixth, which is
 * forced to true. A null response, an unsuccessful status or an empty body leaves both the
 * database and the LiveData unchanged.
 */
package app.notifications

import app.chat.model.NotificationEntity
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import kotlinx.coroutines.CoroutineScope

class FetchNotificationLambda(
            private val viewModel: NotificationsViewModel,
            private val notification: NotificationEntity,
) : suspend (CoroutineScope) -> Unit {

            override suspend fun invoke(scope: CoroutineScope) {
                        val repository = viewModel.notificationRepository
                        val response = repository.fetchNotification(notification.id)
                        if (response != null && response.isSuccessful) {
                                    val apiResponse = response.body() as NotificationResponse?
                                    if (apiResponse != null) {
                                                // This local shadows the constructor property, so
                                                // the fields below come from the server copy and not
                                                // from the entity passed in.
                                                val notification = apiResponse.toNotification()
                                                // Stored again with the sixth flag set to true.
                                                val save = NotificationEntity(notification.id, notification.author, notification.messageKey, notification.messageArguments, notification.category, true, notification.seen, notification.created, notification.excerpt, notification.typeName, notification.targetId, notification.target)
                                                viewModel.notificationRepository.notificationDao.insert(save)
                                                // postValue may be called off the main thread;
                                                // observers get the value once it is dispatched
                                                // there.
                                                viewModel.notificationsLiveData.postValue(save)
                                    }
                        }
            }
}
