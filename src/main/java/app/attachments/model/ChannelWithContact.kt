/*
 * Pairs a channel with one contact and an optional pin, and describes how such a pair maps onto a
 * ChannelListItem. The converter copies channel, contact and pin across directly. It reads the
 * last message, the last-message contact and the unread count from the channel itself. It is built
 * inside the companion object on first access.
 */
package app.attachments.model

import app.chat.model.Channel2
import app.chat.model.ChannelPinned
import app.chat.model.Contact

data class ChannelWithContact(
    val channel: Channel2,
    val contact: Contact,
    val channelPinned: ChannelPinned?
) {
    companion object {
        /**
         * The lazy delegate builds the mapping only once, on first access, and reuses it
         * afterwards.
         */
        private val mapConverter = lazy {
            JavaInstant.mapWith {
                map(
                    toClass = ChannelListItem::class,
                    from = ChannelWithContact::class,
                    withProps = OverridePropsBuilder<ChannelWithContact, ChannelListItem> {
                        property(ChannelListItem::channel, ChannelWithContact::channel) {
                            fromClass()
                        }
                        // The contact lands in the target's chatPartner property.
                        property(ChannelListItem::chatPartner, ChannelWithContact::contact) {
                            fromClass()
                        }
                        property(ChannelListItem::channelPinned, ChannelWithContact::channelPinned) {
                            fromClass()
                        }
                        property(ChannelListItem::lastMessageContact, ChannelWithContact::channelPinned) {
                            // The lambda destructures the source by its first component, the
                            // channel, and ignores contact and pin. The next two mappings work the
                            // same way.
                            selfDefined { (channel, _, _) -> channel.lastMessageContact }
                        }
                        property(ChannelListItem::lastMessage, ChannelWithContact::channel) {
                            selfDefined { (channel, _, _) -> channel.lastMessage }
                        }
                        property(ChannelListItem::meUnreadMessageCount, ChannelWithContact::channel) {
                            selfDefined { (channel, _, _) -> channel.meUnreadMessageCount }
                        }
                    }
                )
            }
        }
    }
}
