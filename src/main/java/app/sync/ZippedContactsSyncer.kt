package app.sync

import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.CoroutineContext

/**
 * The bulk contact import from a ZIP of the user directory. The download needs a directory host
 * for the tenant and a download token, and this app build has neither (no host map, no token
 * source), so the import is never available: [run] closes its channel with
 * [ZippedContactSyncNotAvailableException], and the caller syncs the contacts over the REST API.
 */
class ZippedContactsSyncer(private val dispatcher: CoroutineContext) : CoroutineScope {

    /** Set by the sync manager, so that its reset() also cancels this work. */
    var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** Imports the contacts into [channel]'s reader; closes it when done or failed. */
    suspend fun run(channel: SendChannel<*>) {
        channel.close(ZippedContactSyncNotAvailableException("No ZIP directory for this tenant"))
    }
}
