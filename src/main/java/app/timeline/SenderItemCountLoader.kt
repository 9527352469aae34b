/*
 * Counts the sender's locally stored timeline items and sends that count to the timeline
 * interactor with the sender id, sender type and timestamp format. A successful response sets
 * isRefreshing to true, so later calls return early until the flag is set back to false.
 */
package app.timeline

import app.chat.model.TimelineItemData
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel

class SenderItemCountLoader(
    private val viewModel: TimelineViewModel
) {
    suspend operator fun invoke() {
        // Only runs while the flag is explicitly false
        if (viewModel.isRefreshing.value != false) {
            return
        }

        val timelineInteractor =
            viewModel.timelineInteractor
        val internalStorage = viewModel.timelineRepository.internalStorage
        // A fixed false is always passed as the sender-feed flag.
        val isSenderFeed = false
        val senderId = viewModel.senderId
        val count =
            internalStorage.countSenderItems(senderId)

        val timestampFormat = viewModel.iso8601Format
        val senderType = viewModel.senderType

        val response = timelineInteractor.countSenderItems(
            viewModel.senderId,
            count,
            isSenderFeed,
            senderType,
            timestampFormat
        )

        if (response != null && TimelineItemData.isSuccessful(response)) {
            // postValue applies asynchronously, so a second call made before the main thread
            // applies it still sees false and runs again.
            viewModel.isRefreshing.postValue(true)
        }
    }
}
