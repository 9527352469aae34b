/*
 * One channel-list row with the channel and its optional last message, unread count, contact,
 * last-message contact and pin.
 */
package app.attachments.model

import app.chat.model.ChannelPinned
import app.chat.model.Channel as Channel2
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.Message

data class ChannelListItemModelRoom(
    val channel: Channel2,
    val lastMessage: Message?,
    val meUnreadMessageCount: ChannelUnreadCount?,
    val contact: Contact?,
    val lastMessageContact: Contact?,
    val channelPinned: ChannelPinned?,
)
