/*
 * Loads contacts into the database from a zipped contacts file, choosing between three sources in
 * order. If the file is already on disk, it is imported directly. Otherwise, partner-host domains
 * first try to download the zip from an alternative host. If neither path finishes, the job falls
 * back to the regular sync. Import progress and failures are reported through the shared channel,
 * which this job may close on error.
 */
package app.sync

import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import app.base2.FeatureFlags
import kotlinx.coroutines.channels.Channel
import app.logging.Logger
import app.storage.SyncMarker
import java.io.File
import java.io.IOException

public class ContactSyncJob (private val contactSyncer: ZippedContactsSyncer, private val channel: Channel<Unit>) {

    public suspend fun run() {
        // The start time is captured before any branch, so the regular sync receives the moment
        // the job began, including any time spent on the alternative download.
        val startTimeMillis = System.currentTimeMillis()
        val file = File(contactSyncer.getFileName())
        if (file.exists()) {
            Logger.d("File exists, directly parsing and saving to database")
            val syncMarker = contactSyncer.getSharedPrefsHolder().getKotlinObject<SyncMarker>(
                "contact-sync-marker-min",
                "contact-sync-marker-max"
            )
            // The stored marker's max sets the last synced updatedId before import, so the import
            // continues from where the previous sync stopped; with no marker, nothing is set.
            syncMarker?.let { contactSyncer.setLastSyncedUpdatedId(it.max) }
            try {
                contactSyncer.importContactsFromFile(contactSyncer.getFileName(), channel)
            } catch (t: ZippedContactSyncFailedException) {
                Logger.w("Something went wrong with the contacts sync, but I'll try again")
                channel.close(t)
                file.delete()
            }
        } else {
            // Check for alternative db sync
            val domain = contactSyncer.getFeatureFlags().sharedPrefs.getDomain()
            // Only domains matching one of the partner host patterns try the alternative download;
            // every other domain goes straight to the regular sync.
            if (FeatureFlags.partnerHosts.any { host -> host.matches(domain) }) {
                val baseUrl = try {
                    contactSyncer.getContactsDownloadSource().fetchToken()
                } catch (e: IOException) {
                    // fall back to an empty value
                    ""
                }
                val zipAddress = contactSyncer.getHostByDomain()[contactSyncer.getSharedPrefsStorage().getDomain()]
                val request = ZippedContactsSyncer.buildRequest("https://${zipAddress}/users", baseUrl, true)
                val response = contactSyncer.getHttpClient().newCall(request).execute()
                // use closes the response on every path, including the early return after a
                // successful import.
                response.use {
                    if (response.isSuccessful) {
                        try {
                            contactSyncer.getFileStorage().saveFile("users.zip", contactSyncer.getDownloadDir(), response.body)
                            contactSyncer.importContactsFromFile(contactSyncer.getFileName(), channel)
                            // Returning here skips the regular sync. Any exception from saving or
                            // importing falls through to the regular sync below.
                            return
                        } catch (e: Exception) {
                            Logger.w("Something went wrong with the alternative DB contacts sync, but I'll try the regular way.")
                        }
                    }
                }
            }
            ZippedContactsSyncer.syncRegularly(contactSyncer, channel, startTimeMillis)
        }
    }
}
