/*
 * Mutable list-row model for a group channel, filled by assigning its five lateinit properties
 * after construction. The AttachmentModel accessors return the channel, pin, last message and
 * unread count. equals, hashCode and toString are written by hand over all five properties, so
 * every property must be set before any of these is called.
 */
package app.attachments.model

import app.chat.model.Channel as Channel2
import app.chat.model.ChannelPinned
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.Message

class GroupChannelListItemModel : AttachmentModel() {

    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var channel: Channel2

    lateinit var lastMessage: Message

    lateinit var meUnreadMessageCount: ChannelUnreadCount

    lateinit var channelPinned: ChannelPinned

    lateinit var lastMessageContact: Contact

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

    /**
     * Compares exactly the five properties that hashCode combines, so equal objects keep equal
     * hashes. lastMessageContact counts too, although no accessor returns it.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupChannelListItemModel) return false
        if (channel != other.channel) return false
        if (lastMessage != other.lastMessage) return false
        if (meUnreadMessageCount != other.meUnreadMessageCount) return false
        if (channelPinned != other.channelPinned) return false
        if (lastMessageContact != other.lastMessageContact) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next hash. Property order
        // therefore matters, and overflow simply wraps around.
        var result = channel.hashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + meUnreadMessageCount.hashCode()
        result = 31 * result + channelPinned.hashCode()
        result = 31 * result + lastMessageContact.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupChannelListItemModel(channel=$channel, lastMessage=$lastMessage, meUnreadMessageCount=$meUnreadMessageCount, channelPinned=$channelPinned, lastMessageContact=$lastMessageContact)"
    }

}
