package app.sharereceiver

import app.chat.model.ChannelItem
import contacts.selection.ItemViewHolder as BaseItemViewHolder
import contacts.selection.MemberItem
import com.quaranix.messenger.android.databinding.MemberItemBinding
import image2.ImageLoader

class ItemViewHolder(
            binding: MemberItemBinding,
            imageLoader: ImageLoader,
) : BaseItemViewHolder(binding.root) {

            /**
             * A non-ChannelItem throws ClassCastException here.
             */
            override fun bind(item: MemberItem) {
                        // The item is only type-checked; nothing is bound to the views.
                        item as ChannelItem
            }
}
