/*
 * Maps a touch position to the channel row under it for the selection library, returning null
 * where no row is hit.
 */
package app.channel

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.selection.ItemDetailsLookup

class ChannelItemDetailsLookup(val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {
    override fun getItemDetails(event: MotionEvent): ChannelItemDetails? {
        val x = event.x
        val y = event.y
        val recyclerView = this.recyclerView
        val view = recyclerView.findChildViewUnder(x, y)
        if (view != null) {
            // The cast holds because the adapter builds a ChannelViewHolder for every view type.
            val channelViewHolder = recyclerView.getChildViewHolder(view) as ChannelViewHolder
            return ChannelItemDetails(channelViewHolder)
        }
        return null
    }
}
