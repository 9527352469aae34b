package app.timeline.detail

import android.view.View
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsEventBinding

/**
 * The detail of a timeline item that shares an event: who shared it and with what text, and the
 * event's name, dates and place; a tap on the event opens it.
 */
class EventDetailsFragment : TimelineBaseFragment(R.layout.fragment_timeline_details_event, 1) {

    val binding by viewBinding(FragmentTimelineDetailsEventBinding::bind)

    override fun bindTimelineItem(timelineItem: TimelineViewItem) {
        super.bindTimelineItem(timelineItem)
        val item = timelineItem.entry?.item ?: return
        binding.sharerHeader.bind(item, this, viewLifecycleOwner)
        val text = item.data.message
        binding.shareText.text = text?.let { postTextRenderer.render(it) }
        binding.shareText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val event = item.data.sharedEvent
        binding.eventCard.visibility = if (event == null) View.GONE else View.VISIBLE
        if (event != null) {
            binding.eventName.text = event.name
            binding.eventDates.text = if (event.startDate == event.endDate) event.startDate else "${event.startDate} \u2013 ${event.endDate}"
            binding.eventPlace.text = event.place.orEmpty()
            binding.eventPlace.visibility = if (event.place.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.eventCard.setOnClickListener { navigator.openEventDetails(event.slug) }
        }
    }
}
