package app.channel

import androidx.recyclerview.selection.ItemDetailsLookup

/** The selection's view of one chat row: its position and its chat's id as the key. */
class ChannelItemDetails(val holder: ChannelViewHolder) : ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition(): Int = holder.bindingAdapterPosition

    override fun getSelectionKey(): String? = holder.channel?.getId()
}
