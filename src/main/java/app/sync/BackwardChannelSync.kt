/*
 * A channel message source whose state comes from the channel's stored sync marker, which is read
 * anew on every property access.
 */
package app.sync

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.chat.MessageRepository
import app.chat.model.MessagesSyncMarker
import kotlin.coroutines.CoroutineContext

class BackwardChannelSync(
    private val messageDaoWrapper: MessageRepository,
    coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    channelId: String
) : ChannelMessageSource(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override val active: Boolean
        get() = with(messageDaoWrapper.getChannel(channelId)) {
            // Active while the channel has no marker yet, or while its lowest synced updated id is
            // zero or more.
            this == MessagesSyncMarker.empty() || minLastSyncedUpdatedId > -1
        }

    override val enabled: Boolean
        get() = with(messageDaoWrapper.getChannel(channelId)) {
            // Disabled only while the channel has no stored marker.
            this != MessagesSyncMarker.empty()
        }

}
