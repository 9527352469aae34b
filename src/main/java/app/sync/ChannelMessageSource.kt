/*
 * Synchronizes one channel's messages. fetchItems, loadAll and loadLatest each start an async
 * coroutine in the SyncCoordinator scope. pendingItems turns a server response into stored
 * messages: it converts the response items into messages with their attachments and contacts, and
 * saves them through the repository. It then recomputes the channel's sync marker from the
 * channel's current bounds and the saved messages, and writes that marker back.
 */
package app.sync

import app.chat.MessageRepository
import app.chat.model.Contact
import app.chat.model.Message
import app.chat.model.MessagesSyncMarker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.logging.Logger
import markers.createOrUpdate
import network.isNewLastSync
import network.loadDirection
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

abstract class ChannelMessageSource(
    private val messageDaoWrapper: MessageRepository,
    val coyoApiInterface: CoyoApiInterface,
    dispatcher: CoroutineContext,
    val channelId: String
) : SyncCoordinator<Message>(dispatcher) {

    /**
     * Each call builds a new FetchMessagesPage for the given direction and bounds and invokes it
     * inside async.
     */
    final override fun fetchItems(
        direction: LoadDirection,
        lowerSyncBound: Long?,
        upperSyncBound: Long?
    ): Deferred<*> =
        async { FetchMessagesPage(this@ChannelMessageSource, direction, lowerSyncBound, upperSyncBound)() }

    final override fun loadAll(): Deferred<*> {
        // The channel is read on the caller's thread before the coroutine starts; loadLatest does
        // the same.
        val channel = messageDaoWrapper.getChannel(channelId)
        return async { loadAllPage(channel) }
    }

    override fun loadLatest(): Deferred<*> {
        val channel = messageDaoWrapper.getChannel(channelId)
        return async { loadLatestPage(channel) }
    }

    final override fun pendingItems(response: Response<*>): List<Message> {
        // A null body or null content returns an empty list before anything is saved or any marker
        // changes.
        val contentResponse = response.body() as ContentResponse<MessageResponse>?
        val contentItems = contentResponse?.content ?: return emptyList()

        // Backward marker mode needs both conditions; a backward page that is not a new last sync
        // is treated as forward.
        val isBackwardsSync = response.isNewLastSync && response.loadDirection == LoadDirection.BACKWARD

        val messagesWithAttachments = contentItems.map { messageResponse ->
            messageResponse.toMessage() to
                    (messageResponse.attachmentResponse?.map { it.toAttachment(messageResponse.channelId) }
                        ?: emptyList())
        }.toMap()

        val messages = messageDaoWrapper.saveMessagesWithAttachments(
            contentItems.map { it.contactResponse?.toContact() ?: Contact.EMPTY },
            messagesWithAttachments
        )

        var markerToSave: MessagesSyncMarker

        // store the marker
        try {
            // The messages are already saved by now; a failed check or marker update is logged and
            // rethrown without undoing them.
            require(messages.all { it.channelId == channelId }) { "Contains message with wrong channelId" }
            val channel = messageDaoWrapper.getChannel(channelId)
            val (lastSyncedUpdatedId, maxLastSyncedUpdatedId) = createOrUpdate(
                channel.minLastSyncedUpdatedId,
                channel.maxLastSyncedUpdatedId,
                messages = messages,
                isBackwardSync = isBackwardsSync
            )
            markerToSave = MessagesSyncMarker(channelId, lastSyncedUpdatedId, maxLastSyncedUpdatedId)
            // synchronously update the db marker
            messageDaoWrapper.updateMarker(markerToSave)
        } catch (e: Exception) {
            Logger.instance.error(e, "Exception while storing message sync marker.")
            throw e
        }
        return messages
    }

}
