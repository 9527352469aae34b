package app.channel

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2

class ChannelGestureDetector(val recyclerView: RecyclerView) : d_2() {
    override fun k(event: MotionEvent): ChannelItemDetails? {
        val x = event.x
        val y = event.y
        val recyclerView = this.recyclerView
        // A touch that lands on no row yields null.
        val view = recyclerView.findChildViewUnder(x, y)
        if (view != null) {
            // Any child whose holder is not a ChannelViewHolder makes this cast throw.
            val channelViewHolder = recyclerView.getChildViewHolder(view) as ChannelViewHolder
            return ChannelItemDetails(channelViewHolder)
        }
        return null
    }
}
