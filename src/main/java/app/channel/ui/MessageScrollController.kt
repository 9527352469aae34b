package app.channel.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.channel.ChannelViewModel

/**
 * Keeps the chat's message list of [activity] where the user expects it: at the newest message
 * when the chat opens and after the user sent one ([scrollTarget]), and shows the scroll button
 * while the list can scroll further.
 */
class MessageScrollController(private val activity: ChannelActivity) {

    /** Where the list goes once the next messages are shown; reset after it got there. */
    var scrollTarget: ChannelActivityScroll = ChannelActivityScroll.NONE

    /**
     * Starts following the list; on a [freshStart] (not a screen restored from saved state) the
     * list first goes to the newest message. The messages come from [viewModel]'s pages.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bind(viewModel: ChannelViewModel, freshStart: Boolean) {
        if (freshStart) scrollTarget = ChannelActivityScroll.SCROLL_TO_LAST_MESSAGE
        activity.messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = scrollIfAsked()

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollIfAsked()
        })
        activity.binding.messageListMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                activity.binding.fabScrollDown.visibility =
                    if (recyclerView.canScrollVertically(1)) View.VISIBLE else View.GONE
            }
        })
    }

    private fun scrollIfAsked() {
        if (scrollTarget == ChannelActivityScroll.SCROLL_TO_LAST_MESSAGE && activity.messageAdapter.itemCount > 0) {
            // The message store pages the newest message first.
            activity.binding.messageListMain.scrollToPosition(0)
            scrollTarget = ChannelActivityScroll.NONE
        }
    }
}
