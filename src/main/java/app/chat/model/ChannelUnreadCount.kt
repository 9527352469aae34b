package app.chat.model

/**
 * Number of unread messages of one channel, for one contact.
 */
data class ChannelUnreadCount(
    val unreadCount: Long,
    val channelId: String?,
    val contactId: String?
) {
    companion object {
        /**
         * Placeholder: no unread messages, empty channel id, no contact.
         */
        @JvmField
        val DEFAULT = ChannelUnreadCount(0L, "", null)
    }
}
