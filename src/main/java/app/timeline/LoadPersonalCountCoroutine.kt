/*
 * Fetches the count for the "personal" source and posts it to refreshEvent, with a missing body
 * posted as 0. A null or unsuccessful response is thrown as UnsuccessfulRequestException, so it
 * reaches the same error handler as other exceptions.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException

suspend fun TimelineViewModel.loadPersonalCount() {
    try {
        val service = timelineInteractor
        val source = "personal"
        val response2 = service.loadCount(source)
        if(response2?.isSuccessful == true) {
            val valueInt: Int = (response2.body() as Int?)?: 0
            refreshEvent.postValue(valueInt)

        } else {
            throw UnsuccessfulRequestException
        }

    } catch (exceptions: Exception) {
        viewModelErrorHandler.handle(exceptions)
    }
}
