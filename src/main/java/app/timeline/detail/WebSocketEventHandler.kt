/*
 * A function object whose behaviour depends on type: 0 treats the argument as a WebSocket event
 * and, for a report with content, reloads that content on the owner's view model scope. Any other
 * type treats the argument as a nullable Boolean.
 */
package app.timeline.detail

import app.logging.Logger
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse as WebSocketEvent
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import kotlinx.coroutines.launch

class WebSocketEventHandler<T>(
    private val owner: TimelineDetailFragment,
    private val type: Int,
) : (T) -> Unit {
    override fun invoke(p1: T) {
        when (type) {
            0 -> {
                val event = p1 as WebSocketEvent
                when (event) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse -> {
                        // Reported events without content are dropped; other event kinds are only
                        // logged.
                        val content = event.content ?: return
                        owner.viewModel.launch {
                            ReloadItemSuspend(owner.viewModel, content)(this)
                        }
                    }
                    else -> Logger.log("webSocketEvents: Unexpected WebSocket event")
                }
            }
            else -> {
                // Null and false do nothing; true calls updateContentState with an empty string.
                if ((p1 as Boolean?) == true) {
                    owner.updateContentState(
                        "",
                        p1 as Boolean
                    )
                }
            }
        }
    }
}
