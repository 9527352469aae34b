/*
 * Shows one event's details in a bottom sheet. It reads the event from the fragment arguments,
 * inflates the binding and renders a Compose screen in it, and sends replies to the view model
 * shared with the host activity. When the sheet closes, it clears the host activity's
 * detail-layout foreground, but only if a listener is set.
 */
package app.events

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.quaranix.messenger.android.databinding.EventDetailBottomSheetBinding
import app.ui.actions.BaseBottomSheet
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.events.EventDetailViewModel
import com.quaranix.messenger.android.feature.events.EventDetailsActivity
import app.chat.model.AttachmentItem as Event
import events.EventStatusListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EventDetailBottomSheet : BaseBottomSheet() {

    lateinit var binding: EventDetailBottomSheetBinding
    /**
     * Scoped to the host activity, so the sheet and the activity use one instance.
     */
    private val viewModel: EventDetailViewModel by activityViewModels()
    var dismissListener: EventStatusListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if "event_data" is missing or holds another type.
        val event = arguments?.getSerializable("event_data") as Event
        binding = EventDetailBottomSheetBinding.inflate(inflater, container, false)
        binding.composeView.setContent {
            MessengerTheme {
                // A reply is passed to the view model first, and the sheet is dismissed after
                // that.
                BottomSheetScreen(
                    eventData = event,
                    labelOf = viewModel::statusLabel,
                    onReply = { status -> viewModel.reply(status); dismiss() },
                )
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener must be the EventDetailsActivity itself. The foreground is reset to
        // transparent.
        dismissListener?.let {
            (it as EventDetailsActivity).binding.eventDetailLayout.setForeground(
                ContextCompat.getDrawable(it, R.color.transparent)
            )
        }
    }


    companion object{

        const val DEFAULT_VALUE = 0
    }
}
