package app.chat

import app.chat.model.Channel
import app.chat.model.ChannelDraft
import app.entity.ChannelMember
import app.chat.model.ChannelUnreadCount
import app.prefs.SharedPrefsStorage
import app.storage.SharedPreferencesHolder
import app.storage.SyncMarker
import app.persistence.dao.ChannelDao
import app.persistence.dao.updateMessagingPermission
import app.persistence.dao.channelFlow

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import app.attachments.model.ChannelWithContacts
import app.persistence.dao.ContactDao2
import app.persistence.dao.channelMembers
import app.persistence.dao.createFlowable
import app.persistence.dao.execute
import app.chat.model.ChannelPinned
import java.util.concurrent.Callable

/**
 * Rebuilds each received channel, its last message, its members and their contacts and unread
 * counts in the persistent database.
 */
class ChannelRepository(
    database: CoyoDatabase,
    private val syncMarkerDaoFactory: SharedPreferencesHolder,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val messageRepository: MessageRepository
) {
    private val channelDao = database.attachmentUploadDao()
    private val channelMemberDao = database.channelContactDao()
    private val attachmentDao = database.attachmentDao()
    private val draftDao = database.channelDao()
    private val channelDraftDao = database.channelDraftDao()
    private val contactDao = database.contactDao()

    init {
        database.messageDao()
    }

    private val unreadCountDao = database.unreadMessageCountDao()
    private val channelPinDao = database.channelPinDao()
    private val contactReader = ContactDao2(database)


    /**
     * Both preference keys are fixed, so every call reads and writes the same pair of channel sync
     * bounds.
     */
    /**
     * The channel sync window as the channel sync stores it in the preferences (min, max), or
     * null before the first sync.
     */
    val syncMarkers: Pair<Long, Long>?
        @JvmName("getSyncMarkerBounds")
        get() = sharedPrefsStorage.loadSyncMarker("channel-sync-marker-min", "channel-sync-marker-max")

    /** The DAO of the channel table. */
    val dao: ChannelDao
        get() = draftDao

    /** Stores [channel] as it is, replacing its row. */
    fun insertOrReplace(channel: Channel): Channel = draftDao.upsert(channel)

    /** Stores the channels of [channelResponses] with their members; see [saveChannels]. */
    fun saveAll(channelResponses: List<ChannelResponse>): List<Channel> = saveChannels(channelResponses)

    fun getSyncMarkers(): SyncMarker {
        return syncMarkerDaoFactory.create("channel-sync-marker-min", "channel-sync-marker-max")
    }

    fun observeDraft(channelId: String): Flow<String?> {
        return channelDraftDao.observeByChannelId(channelId).map { it?.draft }
    }

    /**
     * The stored channel [channelId] as a list (empty while it is not stored), again after every
     * change of the channel table, as the chat screen observes it.
     */
    fun getChannel(channelId: String): io.reactivex.Observable<List<Channel>> =
        draftDao.channelFlow(channelId).asObservable()

    /**
     * The stored channel [channelId] with the contacts of its members (see
     * [app.persistence.dao.channelMembers]; [contactId] is the signed-in user) and its pin state,
     * read again after every change of the channel, its members, their contacts or its pin.
     * Nothing is emitted while the channel is not stored.
     */
    fun observeChannel(channelId: String, contactId: String): io.reactivex.rxjava3.core.Observable<ChannelWithContacts> =
        createFlowable(
            draftDao.database,
            arrayOf("channel", "channel_contact", "contact", "channel_pin"),
            Callable<ChannelWithContacts?> {
                draftDao.getById(channelId)?.let { channel ->
                    ChannelWithContacts(
                        channel,
                        contactReader.channelMembers(channelId, contactId),
                        channelPinDao.getByChannelId(channelId).takeIf { it.channelId.isNotEmpty() },
                    )
                }
            },
        ).toObservable()

    /** Stores whether channel [channelId] is muted; returns the rows changed. */
    fun setMuted(channelId: String, muted: Boolean): Int =
        draftDao.database.execute("UPDATE `channel` SET `muted` = ? WHERE `id` = ?", muted, channelId)

    /** Stores whether channel [channelId] is pinned (1) or not (0). */
    fun setPinned(channelId: String, pinned: Boolean) {
        channelPinDao.insert(ChannelPinned(channelId, if (pinned) 1 else 0))
    }

    /** Whether any membership row of channel [channelId] is stored (its members were synced). */
    fun hasMembers(channelId: String): Boolean = channelMemberDao.getMembers(channelId).isNotEmpty()

    /** Stores one channel's unread message count (for a contact), replacing the stored one. */
    fun saveUnreadMessageCount(unreadCount: ChannelUnreadCount) {
        unreadCountDao.insert(unreadCount)
    }

    fun deleteChannel(channelId: String) {
        draftDao.deleteById(channelId)
    }

    fun saveChannels(channelResponses: List<ChannelResponse>): List<Channel> {
        return channelResponses.map {
            // The contact is stored before the message so the sender row exists when the message
            // is saved.
            val lastMessage = it.lastMessage?.let { lastMessage ->
                lastMessage.contactResponse?.let { contact ->
                    contactDao.upsert(contact.toContact())
                    contactDao.updateMessagingPermission(contact.id, contact.hasMessagingPermission)
                }

                val messages = listOf(lastMessage.toMessage())
                // Only one message is passed in, so index 0 is the stored form of that last
                // message.
                messageRepository.saveMessages(messages)[0]
            }

            // Null when the response has no last message; the channel then keeps no last-message
            // time.
            var lastMessageCreated = lastMessage?.created
            val channel = it.toChannel(sharedPrefsStorage.getUserId())
            // The saved last message's time, when there is one, stands as the channel's updated time,
            // and its stored row's id is the channel's last message (the chat list joins on it).
            val channelDraft = Channel(
                channel.id,
                channel.type,
                channel.name,
                lastMessageCreated ?: channel.updated,
                channel.updatedId,
                lastMessage?.id,
                channel.admins,
                channel.deleted,
                channel.muted
            )

            val draftIdInsert = draftDao.upsert(channelDraft).id

            // Clears the old member rows first, so members who left the channel do not remain
            // after a resync.
            channelMemberDao.deleteByChannelId(draftIdInsert)
            it.members?.map { member ->
                val user = member.user
                // Each member's contact is upserted before the membership row that refers to it.
                contactDao.upsert(user.toContact())
                contactDao.updateMessagingPermission(user.id, user.hasMessagingPermission)
                channelMemberDao.insert(
                    ChannelMember(
                        it.id,
                        user.id,
                        member.active,
                        member.deleted
                    )
                )
                // One unread count is stored per member and channel, taken from that member's
                // entry in the response.
                unreadCountDao.insert(
                    ChannelUnreadCount(
                        member.unreadCount,
                        it.id,
                        user.id
                    )
                )
                user
            }

            // Callers get the channel built here, which has the saved last-message time, not the
            // raw mapped one.
            channelDraft
        }.toList()
    }

    fun saveDraft(draft: String, channelId: String) {
        val channelDraft = ChannelDraft(channelId, draft)
        channelDraftDao.insert(channelDraft)
    }
}
