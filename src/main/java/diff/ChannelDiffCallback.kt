package diff

import androidx.recyclerview.widget.DiffUtil
import app.chat.model.ChannelItem

/** Chat rows are the same row when their chat ids match, and unchanged when all their parts are equal. */
class ChannelDiffCallback : DiffUtil.ItemCallback<ChannelItem>() {
    override fun areItemsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = oldItem.getId() == newItem.getId()

    override fun areContentsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = oldItem == newItem
}
