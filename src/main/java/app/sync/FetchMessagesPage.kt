package app.sync

import mx.u0_2

class FetchMessagesPage(
    private val owner: ChannelMessageSource,
    private val direction: LoadDirection,
    private val lowerBound: Long?,
    private val upperBound: Long?
) {
    /**
     * Requests at most 200 messages between the optional bounds; a null bound is passed on
     * unchanged as null.
     */
    suspend operator fun invoke(): u0_2<MessagesCursorResponse> = owner.coyoApi.getMessages(
        channelId = owner.channelId(),
        cursor = null,
        size = 200,
        direction = direction.label,
        messageId = null,
        upperBound = upperBound,
        lowerBound = lowerBound
    )
}
