package app.timeline

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.io.model.receive.WebSocketBaseResponse as WebSocketEvent
import com.quaranix.messenger.android.feature.home.timeline.TimelineViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Routes one WebSocket event by kind: kind 0 runs the created-item handler in the model's
 * coroutine scope, and every other kind hands the event to timelineEvents.
 */
class TimelineObserver(val model: TimelineViewModel, val kind: Int): Observer<WebSocketEvent?>{
    override fun onChanged(event: WebSocketEvent?) {
        when(kind){
            // Launched so that handling a created item does not block the observer callback.
            0 -> model.launch(Dispatchers.Main) {
                TimelineItemCreatedHandler(event, model).run()
            }
            1-> model.timelineEvents.postValue(event)
            2-> model.timelineEvents.postValue(event)
            3-> model.timelineEvents.postValue(event)
            else-> model.timelineEvents.postValue(event)
        }
    }
}
