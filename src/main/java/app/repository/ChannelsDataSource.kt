package app.repository

import app.chat.ChannelRepository
import app.chat.MessageRepository
import app.chat.model.Channel
import app.chat.model.Contact
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import app.sync.CapabilityManager
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import io.reactivex.rxjava3.core.Single

/**
 * The user's message channels as the server holds them: reads a channel from the server into the
 * persistent database and gives the screens the signed-in user and the API that creates channels.
 * The component builds it with the message and channel repositories of the persistent database,
 * the capability manager and the error handler; only [channelRepository] does work here.
 */
class ChannelsDataSource(
    val sharedPrefsStorage: SharedPrefsStorage,
    val api: CoyoApiInterface,
    @Suppress("UNUSED_PARAMETER") messageRepository: MessageRepository,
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
