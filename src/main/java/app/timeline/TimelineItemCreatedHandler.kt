package app.timeline

import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse as WebSocketEvent
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

class TimelineItemCreatedHandler(
    private val event: WebSocketEvent?,
    private val viewModel: TimelineViewModel,
) {

    suspend fun run() {
        when (event) {
            is WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated -> {
                // For created events, the timeline event is raised only when the item is not
                // already stored; a missing content id is looked up as an empty string.
                if (viewModel.timelineRepository.checkExists(event.content?.id ?: "") == null) {
                    viewModel.timelineEvents.value = event
                }
            }
            else -> {
                // Every other event type always raises the timeline event.
                viewModel.timelineEvents.value = event
            }
        }
    }
}
