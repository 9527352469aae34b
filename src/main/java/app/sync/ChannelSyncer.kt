package app.sync

import app.chat.model.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The channel list's sync, as the sync manager's [ChatSyncLoop] runs it (its syncCoordinator and
 * channelResolver): pages through the server's channels from the stored channel sync marker and
 * stores every page (see [ChannelSyncRepository.pendingItems]).
 */
class ChannelSyncer(private val repository: ChannelSyncRepository) {

    /** Runs the channel sync under [job]: the ids of each page's stored channels; an error closes it. */
    fun startSync(job: Job): ReceiveChannel<List<Any>> = repository.run(job)

    /** The stored channel [id], or [ActiveChannel.none] when none is stored. */
    fun resolve(id: String): Channel? = repository.channelDao.dao.getById(id)
}

/** What [ChannelSyncer.resolve] gives for a channel that isn't stored. */
object ActiveChannel {
    fun none(): Channel? = null
}

/** A channel as a channel sync page hands it on: its id ([ChannelSyncRepository.pendingItems]). */
typealias ChannelEntry = String

internal val ChannelEntry.id: String
    get() = this
