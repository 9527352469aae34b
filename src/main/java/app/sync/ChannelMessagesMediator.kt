/*
 * Picks the update id where one channel's forward sync starts and fetches from it asynchronously;
 * only FORWARD loads are processed, and it counts as active only while the channel's marker equals
 * the empty marker.
 */
package app.sync

import app.chat.MessageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.chat.model.MessagesSyncMarker
import kotlin.coroutines.CoroutineContext

class ChannelMessagesMediator(
    private val messageDaoWrapper: MessageRepository,
    coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    channelId: String
) : ChannelMessageSource(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun loadLatest(): Deferred<*> {
        val marker = messageDaoWrapper.getChannel(channelId)
        val maxLastSyncedUpdatedId = if (marker == MessagesSyncMarker.emptyMarker()) {
            // E.g. a newest stored updatedId of 1500 starts at 1300; with no stored message or no
            // updatedId, the empty marker's own id is used.
            messageDaoWrapper.loadLastMessage(channelId)?.updatedId?.minus(200)
                ?: marker.maxLastSyncedUpdatedId
        } else {
            marker.maxLastSyncedUpdatedId
        }
        return async { fetchMessages(maxLastSyncedUpdatedId) }
    }

    override fun shouldProcess(direction: LoadDirection): Boolean = direction === LoadDirection.FORWARD

    override fun isActive(): Boolean = messageDaoWrapper.getChannel(channelId) == MessagesSyncMarker.emptyMarker()

    override fun isEnabled(): Boolean = true
}
