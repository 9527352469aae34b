/*
 * Marks all notifications read through the repository, keeping unreadLiveData at true for the
 * length of the call, then reports a successful, parsed response through badgeCounter.
 */
package app.notifications

import app.network.parsedBody
import com.quaranix.messenger.android.feature.home.notifications.NotificationsViewModel

suspend fun MarkAllReadCoroutine(model:NotificationsViewModel){
    model.unreadLiveData.postValue(true)
    val updated = model.notificationRepository.markAllRead()
    model.unreadLiveData.postValue(false)
    if(updated?.isSuccessful() == true) {
        updated.parsedBody()?.let {
            // Stored counts 0, 1 and 2 pass, so the read-all toast that badgeCounter triggers in
            // the fragment appears at most three times in total.
            if(model.sharedPrefsStorage.getReadAllNotificationToastCount() < 3) {
                model.sharedPrefsStorage.setReadAllNotificationToastCount(model.sharedPrefsStorage.getReadAllNotificationToastCount() + 1)
                model.sharedPrefsStorage.setReadAllNotificationToastCount(model.sharedPrefsStorage.getReadAllNotificationToastCount())
                model.badgeCounter.postValue(true)
            }
        }
    }
}
