package app.sync

import kotlinx.coroutines.Job

/**
 * Syncs the channel list: pages through the server's channels from the stored channel sync
 * marker and stores every page (see [ChannelSyncRepository.pendingItems]).
 */
class ChannelSyncer(private val repository: ChannelSyncRepository) {

    /** Runs the channel sync under [job] until its last page is stored; an error is thrown. */
    suspend fun runFullSync(job: Job) {
        for (stored in repository.run(job)) {
            // each page is stored as it arrives
        }
    }
}
