/*
 * Requests one page of the owner's channel messages with page size 200, in the given direction and
 * between the optional bounds, and returns the raw response without checking success; no cursor or
 * message id is sent.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import retrofit2.Response

class FetchMessagesPage(
    private val owner: ChannelMessageSource,
    private val direction: LoadDirection,
    private val lowerBound: Long?,
    private val upperBound: Long?
) {
    suspend operator fun invoke(): Response<ContentResponse<MessageResponse>> = owner.coyoApiInterface.getMessages(
        channelId = owner.channelId,
        cursor = null,
        size = 200,
        direction = direction.label,
        messageId = null,
        upperBound = upperBound,
        lowerBound = lowerBound
    )
}
