/*
 * Opens the event detail bottom sheet when the click is allowed. It passes the event under
 * "event_data" and registers the activity as dismiss listener. It then dims the detail layout with
 * a translucent black foreground.
 */
package app.events

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import com.quaranix.messenger.android.io.model.EventStatus
import app.chat.model.AttachmentItem

class EventInfoClickListener(
    private val hideButton: Boolean,
    private val event: AttachmentItem,
    private val isItemView: Boolean,
    private val activity: EventDetailsActivity,
    private val replyButton: AppCompatButton
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // For example, hideButton true with status PENDING does nothing, and isItemView true
        // always blocks the sheet.
        if ((!hideButton || event.status == EventStatus.ATTENDING) && !isItemView) {
            val eventDetailBottomSheet = EventDetailBottomSheet()
            val bundle = Bundle()
            // The event travels as a Serializable in the arguments Bundle.
            bundle.putSerializable("event_data", event)
            eventDetailBottomSheet.arguments = bundle
            eventDetailBottomSheet.dismissListener = activity
            eventDetailBottomSheet.show(
                activity.supportFragmentManager,
                eventDetailBottomSheet.tag
            )
            // Only this listener sets the foreground; clearing it is outside this listener.
            activity.binding.eventDetailLayout.foreground =
                ContextCompat.getDrawable(this.replyButton.context, R.color.black_35_opacity)
        }
    }
}
