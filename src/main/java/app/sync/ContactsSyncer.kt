package app.sync

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Syncs the contacts over the REST API: pages through the server's users from the stored contact
 * sync marker and stores every page (see [ContactSyncRepository.pendingItems]).
 */
class ContactsSyncer(private val repository: ContactSyncRepository) {

    /**
     * Starts the contact sync under [job]; the channel gives the contacts of each stored page and
     * closes when the sync ends, or with the error that stopped it.
     */
    fun runSyncContacts(job: Job): ReceiveChannel<List<ContactResponse>> = repository.run(job)
}
