package app.entity

/**
 * One member of a channel, as the `channel_contact` table holds it: whether the membership is
 * active and whether the member was removed.
 */
data class ChannelMember(
    val channelId: String,
    val contactId: String,
    val active: Boolean,
    val deleted: Boolean
)
