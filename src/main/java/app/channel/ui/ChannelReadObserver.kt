package app.channel.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Marks the chat of [activity] read up to its newest message while the screen is in front.
 */
class ChannelReadObserver(private val activity: ChannelActivity) : DefaultLifecycleObserver {

    private var lastMarked: String? = null

    init {
        activity.lifecycle.addObserver(this)
        activity.messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = markRead()

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = markRead()
        })
    }

    override fun onResume(owner: LifecycleOwner) = markRead()

    private fun markRead() {
        // The chat in front is read; the syncer lists a chat as active only while it syncs it, so
        // the list's auto-read flag (set from that) would miss most openings.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val list = activity.messageAdapter.currentList ?: return
        // The newest message the server already has; messages still being sent have no server id.
        val newest = list.firstOrNull { it?.message?.serverId != null }?.message?.serverId ?: return
        if (newest == lastMarked) return
        lastMarked = newest
        activity.viewModel.markAsRead(newest)
    }
}
