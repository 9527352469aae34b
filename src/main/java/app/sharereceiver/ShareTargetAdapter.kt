package app.sharereceiver

import android.view.LayoutInflater
import android.view.ViewGroup

import app.channel.ChannelAdapter
import app.channel.MessageViewHolder
import app.chat.model.ChannelItem
import app.databinding.BookmarkItemBinding
import app.databinding.ChannelItemBinding
import app.date.DayRenderer
import image2.ImageLoader
import app.notifications2.MessagePreviewRenderer

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel

import contacts.selection.ItemViewHolder

import io.noties.markwon.Markwon

import unnamed.LambdaDispatcher26

class ShareTargetAdapter(
  private val channelClickHandler: ShareReceiverPresenter,
  lifecycleOwner: LifecycleOwner,
  imageLoader: ImageLoader,
  shareReceiverViewModel: ShareReceiverViewModel,
  private val dayRenderer: DayRenderer,
  private val messageRenderer: MessagePreviewRenderer,
  private val markwon: Markwon
) : ChannelAdapter(channelClickHandler, lifecycleOwner, imageLoader, dayRenderer, messageRenderer, markwon) {

  public override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    // View type 1 is a channel row whose clicks go through ChannelClickListener; getItemViewType
    // only ever returns 1 or -1, so type 2 and the unclickable fallback are not reached from this
    // adapter's own types.
    if (viewType == 1) {
      val binding: ChannelItemBinding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      val viewHolder = MessageViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, holderConfig)
      bindClick(viewHolder, ChannelClickListener(0, viewHolder, this))
      return viewHolder
    }
    // Any type other than 1 or 2, including -1 for unloaded positions, still gets a channel row,
    // but with no click handler bound.
    if (viewType != 2) {
      val binding: ChannelItemBinding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return MessageViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, holderConfig)
    }
    // Type 2 inflates a bookmark row instead of a channel row.
    val binding2: BookmarkItemBinding = BookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    val viewHolder: BookmarkClickListener2 = BookmarkClickListener2(binding2, imageLoader)
    bindClick(viewHolder, LambdaDispatcher26(this, 26))
    return viewHolder
  }

  // Positions without a loaded channel item get no view type.
  public override fun getItemViewType(position: Int): Int {
    // A null item means the position is not loaded yet; -1 keeps it off the clickable path in
    // onCreateViewHolder.
    return if (this.items.b(position) as ChannelItem? != null) 1 else -1
  }

  public override fun getItemId(position: Int): Long {
    // Ids come from the hash of the item id, so two items with colliding hashes share an id;
    // unloaded positions all report 0.
    return (this.items.b(position) as ChannelItem?)?.id?.hashCode()?.toLong() ?: 0L
  }

  override fun getItemCount(): Int {
    // The count comes from the item source, so it includes positions whose items are not loaded.
    return this.items.c()
  }
}
