package app.repository

import androidx.room.RoomDatabase
import app.attachments.model.ChannelWithContacts
import app.chat.ChannelRepository
import app.chat.MessageRepository
import app.chat.model.Channel
import app.chat.model.Contact
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import app.sync.CapabilityManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.AttachmentDao
import app.persistence.dao.ChannelContactDao
import app.persistence.dao.ChannelDao
import app.persistence.dao.execute
import app.chat.model.Message
import app.chat.model.SyncingState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import app.persistence.dao.ContactDao2
import app.persistence.dao.channelMembers
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Collections
import model.ChannelInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * The user's message channels as the server holds them: reads a channel from the server into the
 * persistent database and gives the screens the signed-in user and the API that creates channels.
 * The component builds it with the message and channel repositories of the persistent database,
 * the capability manager and the error handler.
 */
class ChannelsDataSource(
    val sharedPrefsStorage: SharedPrefsStorage,
    val api: CoyoApiInterface,
    private val messageRepository: MessageRepository,
    private val channelRepository: ChannelRepository,
    @Suppress("UNUSED_PARAMETER") capabilityManager: CapabilityManager,
    @Suppress("UNUSED_PARAMETER") errorHandler: ErrorHandler
) {

    /**
     * Fetches channel [channelId] from the server and stores it with its members, their unread
     * counts and its last message, replacing what was stored. Emits the stored channel; a failed
     * request or a failed write ends in an error. The request runs on the API scheduler, and so
     * does the write.
     */
    fun getApiNetObservable(channelId: String): Single<Channel> =
        api.getChannel(channelId)
            .map { response -> channelRepository.saveChannels(listOf(response)).first() }

    /**
     * Mutes chat [channelId] when the stored channel is not muted, else unmutes it: on the server,
     * then in the stored channel. Emits the new muted state; a refused request fails with its
     * HTTP error and changes nothing.
     */
    fun toggleMute(channelId: String): Single<Boolean> =
        Single.fromCallable { channelRepository.dao.getById(channelId)?.muted == true }
            .flatMap { muted ->
                val request = if (muted) api.unmuteChannel(channelId) else api.muteChannel(channelId)
                request.map { response ->
                    if (!response.isSuccessful) throw HttpException(response)
                    channelRepository.setMuted(channelId, !muted)
                    !muted
                }
            }

    /** Pins chat [channelId] on the server and stores it pinned; throws when the server refuses. */
    suspend fun pinChannel(channelId: String) {
        val response = api.pinChannel(channelId)
        if (!response.isSuccessful) throw HttpException(response)
        withContext(Dispatchers.IO) { channelRepository.setPinned(channelId, true) }
    }

    /** Unpins chat [channelId] on the server and stores it unpinned; throws when the server refuses. */
    suspend fun unpinChannel(channelId: String) {
        val response = api.unpinChannel(channelId)
        if (!response.isSuccessful) throw HttpException(response)
        withContext(Dispatchers.IO) { channelRepository.setPinned(channelId, false) }
    }

    /**
     * Sends [message] (stored as SENDING, with the chat's pending uploads linked to it as its
     * attachments) to the server, as an answer to [replyToMessageId] when given, and stores the
     * server's id and time with the message, now DELIVERED, and the server's copies of its
     * attachments (to download them from); the message is then the chat's last one. A refused
     * or failed request marks the stored message NOT_DELIVERED and throws.
     */
    suspend fun sendMessage(message: Message, replyToMessageId: String?) {
        val db = messageRepository.messageDao.database
        try {
            val attachments = withContext(Dispatchers.IO) {
                AttachmentDao(db).getByMessageId(message.id).mapNotNull { attachment ->
                    attachment.serverId?.let { key ->
                        mapOf("key" to key, "name" to attachment.name.orEmpty(), "type" to attachment.mimeType.orEmpty())
                    }
                }
            }
            val body = mapOf(
                "clientMessageId" to message.id,
                "messageData" to mapOf("message" to message.message.orEmpty()),
                "attachments" to attachments,
                "replyToMessageId" to replyToMessageId,
            )
            val response = api.sendMessage(message.channelId, body)
            val sent = response.body()
            if (!response.isSuccessful || sent == null) throw HttpException(response)
            withContext(Dispatchers.IO) {
                db.execute(
                    "UPDATE message SET serverId = ?, created = ?, updatedId = ?, syncingState = ? WHERE id = ?",
                    sent.id, sent.created, sent.updatedId, SyncingState.DELIVERED.name, message.id,
                )
                // the server's copy: the stored attachments take the server's ids and addresses
                messageRepository.saveMessagesWithAttachments(
                    listOfNotNull(sent.contactResponse?.toContact()),
                    mapOf(sent.toMessage() to sent.attachmentResponse?.map { it.toAttachment(sent.channelId) }),
                )
                // the chat's row in the list shows the sent message and its time
                messageRepository.updateLastMessageByIdAndChannelId(message.id, sent.created, message.channelId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.IO + NonCancellable) {
                db.execute("UPDATE message SET syncingState = ? WHERE id = ?", SyncingState.NOT_DELIVERED.name, message.id)
            }
            throw e
        }
    }

    /**
     * Deletes the user's message [serverId] of chat [channelId] on the server; the stored message
     * then shows as deleted, without its text. Throws when the server refuses.
     */
    suspend fun deleteMessage(channelId: String, serverId: String) {
        val response = api.deleteMessage(channelId, serverId)
        if (!response.isSuccessful) throw HttpException(response)
        withContext(Dispatchers.IO) {
            messageRepository.messageDao.database.execute("UPDATE message SET deleted = 1, message = NULL WHERE serverId = ?", serverId)
        }
    }

    /**
     * The signed-in user leaves chat [channelId] when they are its last active member, else
     * archives (hides) it for themselves; either way the chat is removed from the stored chats.
     * Throws when the server refuses.
     */
    suspend fun leaveOrArchiveChannel(channelId: String) {
        val userId = sharedPrefsStorage.getUserId()
        val members = withContext(Dispatchers.IO) {
            ChannelContactDao(channelRepository.dao.database).getContactIds(channelId)
        }
        val response = if (members.isNotEmpty() && members.all { it == userId }) {
            api.leaveChannel(channelId, userId)
        } else {
            api.archiveChannel(channelId)
        }
        if (!response.isSuccessful) throw HttpException(response)
        withContext(Dispatchers.IO) { channelRepository.deleteChannel(channelId) }
    }

    /** The signed-in user's id. */
    fun getUserId(): String = sharedPrefsStorage.getUserId()

    /**
     * Renames group chat [channelId] to [name] on the server and stores the chat as the server
     * answers it. Throws when the server refuses.
     */
    suspend fun renameChannel(channelId: String, name: String) {
        val response = api.renameChannel(channelId, mapOf("name" to name))
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        withContext(Dispatchers.IO) { channelRepository.saveChannels(listOf(body)) }
    }

    /**
     * The signed-in user leaves group chat [channelId] on the server; the chat is removed from
     * the stored chats. Throws when the server refuses.
     */
    suspend fun leaveChannel(channelId: String) {
        val response = api.leaveChannel(channelId, sharedPrefsStorage.getUserId())
        if (!response.isSuccessful) throw HttpException(response)
        withContext(Dispatchers.IO) { channelRepository.deleteChannel(channelId) }
    }

    /**
     * Makes [memberIds] (and the signed-in user) the members of group chat [channelId]: adds the
     * new ones, removes those no longer picked, on the server; then stores the chat as the server
     * has it. Throws when the server refuses a change.
     */
    suspend fun updateMembers(channelId: String, memberIds: List<String>) {
        val userId = sharedPrefsStorage.getUserId()
        val current = withContext(Dispatchers.IO) {
            ChannelContactDao(channelRepository.dao.database).getContactIds(channelId)
        }
        val added = memberIds.filter { it != userId && it !in current }
        val removed = current.filter { it != userId && it !in memberIds }
        if (added.isNotEmpty()) {
            val response = api.addChannelMembers(channelId, mapOf("userIds" to added))
            if (!response.isSuccessful) throw HttpException(response)
        }
        for (id in removed) {
            val response = api.leaveChannel(channelId, id)
            if (!response.isSuccessful) throw HttpException(response)
        }
        withContext(Dispatchers.IO) { getApiNetObservable(channelId).blockingGet() }
    }

    /** The channels fetched by [observeChannelState], each at most once. */
    private val fetchedChannels: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * The channel as the chat screen shows it: [channel] at once. A channel stored without any
     * membership row (known from a message or a push, not synced in full) is then fetched from
     * the server once ([getApiNetObservable]), which stores its members, so that the observed
     * channel emits again with them; a failed fetch leaves the channel as it is.
     */
    fun observeChannelState(channel: ChannelWithContacts): Observable<ChannelWithContacts> {
        val id = channel.channel.id
        if (id.isEmpty() || channel.contacts.isNotEmpty() || channelRepository.hasMembers(id) || !fetchedChannels.add(id)) {
            return Observable.just(channel)
        }
        return Observable.just(channel)
            .concatWith(getApiNetObservable(id).ignoreElement().onErrorComplete())
    }

    /**
     * Opens a read session on the stored chats: a transaction of the persistent database, so that
     * [loadChannel] reads the channel and its contact as one state. [closeSession] ends it, on the
     * same (background) thread.
     */
    fun openSession(): RoomDatabase = channelRepository.dao.database.also { it.beginTransaction() }

    /**
     * Reads channel [channelId] in [session], with the contact it is held with when it is a
     * direct chat (its member other than the signed-in user [contactId]); both null while not
     * stored.
     */
    fun loadChannel(session: RoomDatabase, channelId: String, contactId: String): Single<ChannelInfo> =
        Single.fromCallable {
            val channel = ChannelDao(session).getById(channelId)
            val partner = if (channel?.type == ChannelType.SINGLE) {
                ContactDao2(session).channelMembers(channelId, contactId).firstOrNull { it.id != contactId }
            } else {
                null
            }
            ChannelInfo(channel, partner)
        }

    /** Ends a read session opened by [openSession]. */
    fun closeSession(session: RoomDatabase) {
        session.endTransaction()
    }

    companion object {
        /**
         * The ids of [contacts] (the members picked for a new channel), in their order, as a
         * [com.quaranix.messenger.android.io.model.send.CreateChannelRequest] takes them. Entries
         * that are not contacts are left out.
         */
        @JvmStatic
        fun toMemberList(contacts: List<*>): List<String> =
            contacts.filterIsInstance<Contact>().map { it.id }
    }
}
