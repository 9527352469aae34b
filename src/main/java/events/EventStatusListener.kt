package events

import app.chat.model.AttachmentItem
import com.quaranix.messenger.android.io.model.EventStatus

/** The screen that hosts the event details sheet (EventDetailsActivity), told when the sheet goes away. */
interface EventStatusListener {

    /** A status picked in the sheet for [event]; the sheet sends the reply itself, so the host does nothing more. */
    fun onStatusSelected(text: String, status: EventStatus, event: AttachmentItem) {}
}
