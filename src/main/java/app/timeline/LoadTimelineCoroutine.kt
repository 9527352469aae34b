/*
 * Calls loadTimeline for the stored user with 0 and 1 only to check that it succeeds; the body is
 * never read. On success it sets isLoadingMore and posts 0 to refreshEvent. Errors go to
 * viewModelErrorHandler, and finally always clears isLoading.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException

suspend fun TimelineViewModel.loadTimelineCoroutine() {
    try {
        isLoading.postValue(true)
        val service = timelineInteractor
        val userId: String = sharedPrefsStorage.getUserId()
        val listCount = 1

        val response = service.loadTimeline(userId, 0, listCount)
        if (response?.isSuccessful == true) {
            isLoadingMore.postValue(true)
            refreshEvent.postValue(0)

        } else {
            throw UnsuccessfulRequestException
        }
    } catch (exceptions: Exception) {
        viewModelErrorHandler.handle(exceptions)
    } finally {
        isLoading.postValue(false)
    }
}
