package app.chat.model

/** The unsent text typed in one channel (`channel_draft` table). */
data class ChannelDraft(
    val channelId: String?,
    val draft: String?,
)
