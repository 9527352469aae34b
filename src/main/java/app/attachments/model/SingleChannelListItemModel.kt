/*
 * Immutable list-row model for a one-to-one channel that also carries the chat partner. Unlike the
 * group model, every field is required at construction, and the generated equality covers all six.
 */
package app.attachments.model

import app.chat.model.Channel as Channel2
import app.chat.model.ChannelPinned
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.Message

data class SingleChannelListItemModel(

    val channel: Channel2,

    val lastMessage: Message,

    val meUnreadMessageCount: ChannelUnreadCount,

    val channelPinned: ChannelPinned,

    val chatPartner: Contact,

    val lastMessageContact: Contact

) : AttachmentModel() {
    /**
     * These overrides expose the channel, pin, last message and unread count through the generic
     * AttachmentModel accessors.
     */
    override fun getPrimaryItem(): Channel2 {
        return channel
    }

    override fun getAttachmentInfo(): ChannelPinned {
        return channelPinned
    }

    override fun getOwnerInfo(): Message {
        return lastMessage
    }

    override fun getStatus(): ChannelUnreadCount {
        return meUnreadMessageCount
    }
}
