package app.channel.ui

import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.MessageContactAttachment
import app.chat.model.SyncingState
import app.format.FormatUtils
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ItemChannelMessageBinding

/**
 * The messages of the chat shown by [activity], newest first as the message store pages them:
 * each with its text, its file, the time it was sent (or that it is still being sent), and the
 * sender's name on messages of others; the user's own messages sit on the right.
 */
class MessageAdapter(private val activity: ChannelActivity) :
    PagedListAdapter<MessageContactAttachment, MessageAdapter.MessageHolder>(DIFF) {

    /** Whether shown messages count as read (only while the syncer lists this chat as active). */
    var shouldAutoMarkAsRead: Boolean = false
        private set

    fun setShouldAutoMarkAsRead(value: Boolean) {
        shouldAutoMarkAsRead = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(ItemChannelMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val item = getItem(position) ?: return
        with(holder.binding) {
            val message = item.message
            val own = activity.contactUtils.isCurrentUser(message.contact)
            messageRow.gravity = if (own) Gravity.END else Gravity.START
            (bubble.layoutParams as LinearLayout.LayoutParams).gravity = if (own) Gravity.END else Gravity.START
            senderName.text = item.contact?.displayName
            senderName.visibility = if (own || item.contact == null) View.GONE else View.VISIBLE
            val text = message.message
            messageText.text = text
            messageText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            val attachment = item.attachment
            attachmentName.visibility = if (attachment == null) View.GONE else View.VISIBLE
            attachmentName.text = attachment?.displayName ?: attachment?.name
            attachmentName.setOnClickListener(
                if (attachment == null) null else View.OnClickListener {
                    val url = attachment.downloadUrl ?: return@OnClickListener
                    val absolute = FormatUtils.resolveUrl(url, activity.sharedPrefs.getHost())
                    if (attachment.mimeType?.startsWith("image/") == true) {
                        activity.navigator.openImageUrl(absolute, attachment.mimeType)
                    } else {
                        activity.urlNavigator.openUrl(absolute)
                    }
                }
            )
            messageTime.text = when (message.syncingState) {
                SyncingState.SENDING -> root.context.getString(R.string.messaging_message_sending)
                SyncingState.NOT_DELIVERED -> root.context.getString(R.string.messaging_message_not_delivered)
                else -> DateUtils.formatDateTime(root.context, message.created, DateUtils.FORMAT_SHOW_TIME)
            }
        }
    }

    class MessageHolder(val binding: ItemChannelMessageBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<MessageContactAttachment>() {
            override fun areItemsTheSame(oldItem: MessageContactAttachment, newItem: MessageContactAttachment): Boolean =
                oldItem.message.id == newItem.message.id && oldItem.attachment?.id == newItem.attachment?.id

            override fun areContentsTheSame(oldItem: MessageContactAttachment, newItem: MessageContactAttachment): Boolean =
                oldItem == newItem
        }
    }
}
