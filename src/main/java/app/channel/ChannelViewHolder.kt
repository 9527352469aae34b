/*
 * Binds one channel row: avatar and title by channel kind, muted and pinned icons, the last
 * message preview with its date and unread badge, and the row's selected state. The adapter
 * creates every holder with the same renderers and selection tracker. The adapter's click listener
 * reads the channel field that bind stores.
 */
package app.channel

import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.selection.SelectionTracker
import app.chat.model.ChannelItem
import app.chat.model.Contact as GroupInfo
import app.chat.model.Message
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemChannelBinding
import date.DateDayRenderer
import image2.ImageLoader
import io.noties.markwon.Markwon
import app.attachments.model.GroupChannelListItemModel
import app.attachments.model.SingleChannelListItemModel
import org.joda.time.DateTime
import app.notifications2.MessagePreviewRenderer
import app.channel.ListItemViewHolder as ItemViewHolder
import evtaria.ui.ListItem as MemberItem
import com.bumptech.glide.request.RequestOptions

class ChannelViewHolder(
    itemChannelBinding: ItemChannelBinding,
    imageLoader: ImageLoader,
    dayRenderer: DateDayRenderer,
    messageRenderer: MessagePreviewRenderer,
    markwon: Markwon,
    selection: SelectionTracker<String>?
) : ItemViewHolder(itemChannelBinding.root) {
    /**
     * Holds the last bound item; the adapter's click listener reads it at click time, so a reused
     * holder reports the channel it currently shows.
     */
    var channel: ChannelItem? = null
    val binding: ItemChannelBinding = itemChannelBinding
    val imageLoader: ImageLoader = imageLoader
    val dayRenderer: DateDayRenderer = dayRenderer
    val messageRenderer: MessagePreviewRenderer = messageRenderer
    val markwon: Markwon = markwon
    val selection: SelectionTracker<String>? = selection

    override fun bind(item: MemberItem?) {
        val channelItem = item as ChannelItem?
        channel = channelItem
        if (channelItem != null) {
            val model = channelItem.channel
            val imageLoader = this.imageLoader
            val binding = this.binding
            var selected = false
            var group: GroupInfo? = null
            if (model is SingleChannelListItemModel) {
                val avatar = binding.avatar
                imageLoader.showContactAvatar(model.chatPartner, avatar.avatarImage, avatar.placeholder)
                binding.title.text = model.chatPartner.displayName
            } else {
                if (model !is GroupChannelListItemModel) {
                    // Any model that is neither a single nor a group channel ends the bind with an
                    // exception.
                    throw NoWhenBranchMatchedException()
                }
                val avatar = binding.avatar
                val imageView = avatar.avatarImage
                if (imageView != null) {
                    // Group channels show the fixed group avatar
                    imageView.imageTintMode = PorterDuff.Mode.DST
                    // DST mode keeps any tint from altering the image. Clearing the bitmap drops
                    // an earlier avatar before Glide loads the group icon into this reused view.
                    imageView.setImageBitmap(null)
                    val request = imageLoader.glide.load(R.drawable.ic_group_avatar)
                    request.apply(RequestOptions().circleCrop().dontAnimate()).into(imageView)
                    imageView.visibility = View.VISIBLE
                    val placeholder = avatar.placeholder
                    if (placeholder != null) {
                        placeholder.visibility = View.GONE
                    }
                }
                binding.title.text = model.channel.name
                // Only group channels pass the last message's sender to the preview renderer; single channels
                // pass null.
                group = model.lastMessageContact
            }
            // The muted icon needs muted to be exactly true, so null hides it; the pinned icon
            // needs pinned to be exactly 1.
            binding.mutedIcon.visibility = if (model.primaryItem.muted == true) View.VISIBLE else View.GONE
            val pinnedVisibility = if (model.attachmentInfo.pinned == 1) View.VISIBLE else View.GONE
            binding.pinnedIcon.visibility = pinnedVisibility
            val message = model.ownerInfo
            val hasMarkdown = message.hasMarkdown
            val unreadCount = binding.unreadCount
            val date = binding.date
            val preview = binding.message
            // A DEFAULT message without markdown leaves nothing to preview, so the text, date and
            // badge are blanked and the badge is hidden.
            if (!hasMarkdown && message == Message.DEFAULT) {
                preview.text = ""
                date.text = ""
                unreadCount.text = ""
                unreadCount.visibility = View.GONE
            } else {
                val time = DateTime(message.created)
                val renderer = dayRenderer
                val startOfDay = DateTime().withTimeAtStartOfDay()
                // Messages from today show only the time and older ones the date. Since the day
                // starts at midnight, 09:00 today shows a time and 23:00 yesterday shows a date.
                date.text = if (!time.isBefore(startOfDay)) renderer.timeFormatter.format(time) else renderer.dateFormatter.format(time)
                val count = model.status.unreadCount
                unreadCount.text = count.toString()
                // The count text is set even at zero, but the badge only shows for counts above 0.
                unreadCount.visibility = if (count > 0L) View.VISIBLE else View.GONE
                val previewRenderer = messageRenderer
                val text: CharSequence?
                if (message.hasMarkdown) {
                    // Markdown previews are flattened to a plain string first and then rendered by
                    // Markwon.
                    text = markwon.toMarkdown(previewRenderer.buildPreviewText(message, group).toString())
                } else {
                    text = previewRenderer.buildPreviewText(message, group)
                }
                preview.text = text
            }
            val selectionTracker = selection
            if (selectionTracker != null) {
                // Selection is looked up by channel id, and isSelected drives the selected
                // background tint set up in the adapter.
                selected = selectionTracker.getSelection().contains(channelItem.getId())
            }
            binding.root.isSelected = selected
        }
    }
}
