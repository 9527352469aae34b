/*
 * Supplies the event screen's pager pages: position 0 is the info fragment, and any later position
 * is a timeline fragment built for this event through its arguments bundle.
 */
package app.events

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.blog.FeedType
import app.chat.model.AttachmentItem
import timeline.TimelineFragment

/**
 * The tabs of an event's screen: its information first and, when the user may see it, the
 * event's timeline.
 */
class EventTabAdapter(
    activity: FragmentActivity,
    private val event: AttachmentItem,
    private val hasTimelineAccess: Boolean,
) : FragmentStateAdapter(activity) {

    /**
     * Without timeline access the count is one, so the pager never asks for the timeline page.
     */
    override fun getItemCount(): Int = if (hasTimelineAccess) 2 else 1

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> EventInfoFragment()
        else -> TimelineFragment().also {
            it.arguments = Bundle().apply {
                // Uses the display name first and the event's name when it has none.
                putString("senderName", event.displayName ?: event.name)
                putString("senderId", event.id)
                putSerializable("feedType", FeedType.EVENT)
                putBoolean("createTimelineItemPermission", true)
            }
        }
    }
}
