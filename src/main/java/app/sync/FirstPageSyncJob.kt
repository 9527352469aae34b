/*
 * Runs the first-page message sync for one user's channel, but only when that channel's stored
 * sync marker equals the empty marker.
 */
package app.sync

import app.chat.model.MessagesSyncMarker
import app.logging.Logger

public class FirstPageSyncJob(public val firstPageSyncer: ChannelSyncManager, public val userId: String) {

    public suspend fun run() {
        if (firstPageSyncer.messageDaoWrapper.getChannel(userId) == MessagesSyncMarker.empty()) {
            Logger.d("Syncing first page of $userId")
            firstPageSyncer.syncFirstPage(userId)
        }
    }
}
