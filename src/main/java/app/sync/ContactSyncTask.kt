package app.sync

import qx.c_2

class ContactSyncTask(private val syncer: ContactsMessagesSyncer) {

    suspend fun sync() {
        // The syncing flag is raised before either path runs, so observers see progress from the
        // start.
        syncer.channelsSyncing.j(true)
        val prefsStorage = syncer.sharedPrefsStorage
        val done = prefsStorage.preferences["key_contact_sync_by_zip_done", DEFAULT_USING_ZIP]
        // A true flag, once the ZIP sync is done, switches to REST. When the key is missing, the
        // default of false selects the ZIP download.
        if (done) {
            c_2.a.a("Using REST API to sync contacts")
            syncer.syncContacts()
        } else {
            c_2.a.a("Using ZIP download to sync contacts")
            ContactsMessagesSyncer.processSyncRequests(syncer)
        }
    }
}
