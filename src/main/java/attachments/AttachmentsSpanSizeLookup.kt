package attachments

import androidx.recyclerview.widget.GridLayoutManager
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity

/**
 * The channel media grid's spans: an image takes one cell, any other file (view type 2 of the
 * attachments adapter) the whole row.
 */
class AttachmentsSpanSizeLookup(private val activity: ChannelAttachmentsActivity) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (activity.adapter.getItemViewType(position) == 1) 1 else activity.layoutManager.spanCount
}
