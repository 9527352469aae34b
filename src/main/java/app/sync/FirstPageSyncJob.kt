package app.sync

import defaults.ChannelDefaults
import logging.Logger

public class FirstPageSyncJob(public val firstPageSyncer: ContactsMessagesSyncer, public val userId: String) {

    public suspend fun run() {
        // Only channels that compare equal to the empty default get their first page synced, so
        // known channels are not fetched again.
        if (firstPageSyncer.messageDaoWrapper.getChannel(userId) == ChannelDefaults.empty()) {
            Logger.d("Syncing first page of $userId")
            ContactsMessagesSyncer.syncFirstPage(firstPageSyncer, userId)
        }
    }
}
