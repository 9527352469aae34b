package app.timeline

import androidx.lifecycle.Observer
import app.push.WebSocketEvent
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import kotlinx.coroutines.launch

/**
 * Routes one WebSocket event by kind: kind 0 runs the created-item handler in the model's
 * coroutine scope, and every other kind hands the event to emptyStateEvent.
 */
class TimelineObserver(val model: TimelineViewModel, val kind: Int): Observer<WebSocketEvent>{
    override fun onChanged(event: WebSocketEvent?) {
        when(kind){
            // Launched so that handling a created item does not block the observer callback.
            0 -> model.launch {
                TimelineItemCreatedHandler(event, model)
            }
            1-> model.emptyStateEvent.j(event)
            2-> model.emptyStateEvent.j(event)
            3-> model.emptyStateEvent.j(event)
            else-> model.emptyStateEvent.j(event)
        }
    }
}
