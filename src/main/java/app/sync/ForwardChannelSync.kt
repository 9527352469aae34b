/*
 * A channel message source that is always enabled and handles only forward sync.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.chat.MessageRepository
import app.chat.model.MessagesSyncMarker
import kotlin.coroutines.CoroutineContext

class ForwardChannelSync(
    private val messageDaoWrapper: MessageRepository,
    coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    channelId: String
) : ChannelMessageSource(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override val enabled = true

    override val active: Boolean
        get() = with(messageDaoWrapper.getChannel(channelId)) {
            // Active while the channel has no sync marker yet, or while its lowest synced updated
            // id is not -1. The marker is read anew on each access.
            this == MessagesSyncMarker.empty() || minLastSyncedUpdatedId > -1
        }

    override fun shouldProcess(direction: SyncDirection): Boolean =
        direction == SyncDirection.FORWARD

}
