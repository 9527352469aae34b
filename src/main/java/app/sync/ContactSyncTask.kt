/*
 * Flags channel syncing as active, then syncs contacts through syncContacts when the stored
 * zip-done setting is true, else through processSyncRequests.
 */
package app.sync

import timber.log.Timber

class ContactSyncTask(private val syncer: ChannelSyncManager) {

    suspend fun sync() {
        syncer.channelsSyncing.postValue(true)
        val prefsStorage = syncer.sharedPrefsStorage
        // An unset setting reads as DEFAULT_USING_ZIP, which is false, so it takes the ZIP path.
        val done = prefsStorage.settings.getBoolean("key_contact_sync_by_zip_done", DEFAULT_USING_ZIP).get()
        if (done) {
            Timber.d("Using REST API to sync contacts")
            syncer.syncContacts()
        } else {
            Timber.d("Using ZIP download to sync contacts")
            syncer.processSyncRequests()
        }
    }
}
