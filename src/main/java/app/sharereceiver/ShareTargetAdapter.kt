/*
 * Shows the chat list for choosing a share target, reusing the standard channel rows. Rows for
 * loaded items get type 1 and a ChannelClickListener bound with this adapter. Rows for unloaded
 * positions get type -1 and no click handling. Item ids come from hashing the channel id.
 */
package app.sharereceiver

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import app.channel.ChannelClickHandler
import app.channel.ChannelsAdapter as ChannelAdapter
import app.channel.ChannelViewHolder as MessageViewHolder
import app.chat.model.ChannelItem
import com.quaranix.messenger.android.databinding.ItemChannelBinding as ChannelItemBinding
import date.DateDayRenderer as DayRenderer
import image2.ImageLoader
import app.notifications2.MessagePreviewRenderer

import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel

import app.channel.ListItemViewHolder as ItemViewHolder

import io.noties.markwon.Markwon

class ShareTargetAdapter(
  val resultCallback: ShareReceiverPresenter,
  lifecycleOwner: LifecycleOwner,
  imageLoader: ImageLoader,
  shareReceiverViewModel: ShareReceiverViewModel,
  dayRenderer: DayRenderer,
  messageRenderer: MessagePreviewRenderer,
  markwon: Markwon
) : ChannelAdapter(ChannelClickHandler(resultCallback.navigator), lifecycleOwner, imageLoader, dayRenderer, messageRenderer, markwon) {

  public override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // Binding is unchanged from the base channel adapter.
    super.onBindViewHolder(holder, position)
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    // View type 1 is a channel row whose clicks go through ChannelClickListener; getItemViewType
    // returns 1 or -1.
    if (viewType == 1) {
      val binding: ChannelItemBinding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      // Uses the renderers and selection inherited from the base adapter.
      val viewHolder = MessageViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selection)
      // The listener receives the view holder and this adapter, so it can look up the clicked row.
      attachClickListener(viewHolder, ChannelClickListener(0, viewHolder, this))
      return viewHolder
    }
    // Any other type, including -1 for unloaded positions, still gets a channel row, but with no
    // click handler bound.
    val binding: ChannelItemBinding = ChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return MessageViewHolder(binding, imageLoader, dayRenderer, messageRenderer, markwon, selection)
  }

  // Positions without a loaded channel item get no view type.
  public override fun getItemViewType(position: Int): Int {
    return if (this.items.getItem(position) as ChannelItem? != null) 1 else -1
  }

  public override fun getItemId(position: Int): Long {
    // The String hash is widened to Long, so distinct channels can share an id on a collision.
    // Every unloaded position gets 0.
    return (this.items.getItem(position) as ChannelItem?)?.getId()?.hashCode()?.toLong() ?: 0L
  }

  override fun getItemCount(): Int {
    // The count includes positions whose items are not loaded yet.
    return this.items.itemCount
  }
}
