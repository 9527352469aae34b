package app.sync

import android.content.Context
import app.base2.FeatureFlags
import app.chat.ContactRepository
import app.io.IoUtils
import app.logging.Logger
import app.prefs.SharedPrefsStorage
import app.storage.SharedPreferencesHolder
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.network.ZippedContactSyncFailedException
import com.quaranix.messenger.android.io.network.ZippedContactSyncNotAvailableException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.source

/**
 * The bulk contact import from a ZIP of the user directory, for the partner tenants
 * ([FeatureFlags.partnerHosts]): [ContactSyncJob] downloads `https://{directory host}/users` with a
 * download token into [getFileName] and imports it; every other tenant, and a failed download,
 * closes the channel with [ZippedContactSyncNotAvailableException], and the caller syncs the
 * contacts over the REST API.
 */
class ZippedContactsSyncer(
    private val dispatcher: CoroutineContext,
    private val context: Context,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val sharedPrefsHolder: SharedPreferencesHolder,
    private val featureFlags: FeatureFlags,
    private val contactsDownloadSource: ContactsDownloadSource,
    private val httpClient: OkHttpClient,
    private val fileStorage: IoUtils,
    private val contactRepository: ContactRepository,
    private val moshi: Moshi,
) : CoroutineScope {

    /** Set by the sync manager, so that its reset() also cancels this work. */
    var job: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + job

    /** The newest updatedId imported; contacts up to it are skipped when an import resumes. */
    private var lastSyncedUpdatedId = Long.MIN_VALUE

    /**
     * Imports the contacts and closes [channel] when done; closes it with the failure, or with
     * [ZippedContactSyncNotAvailableException] when the REST sync has to do it instead.
     */
    suspend fun run(channel: Channel<*>) {
        @Suppress("UNCHECKED_CAST")
        val done = channel as Channel<Unit>
        try {
            ContactSyncJob(this, done).run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.w("ZIP directory not reachable: $e")
            done.close(ZippedContactSyncNotAvailableException("ZIP directory not reachable", e))
        }
    }

    fun getFileName(): String = getDownloadDir() + File.separator + ZIP_FILE

    fun getDownloadDir(): String = context.filesDir.path + File.separator + "directory"

    fun getSharedPrefsHolder(): SharedPreferencesHolder = sharedPrefsHolder

    fun getSharedPrefsStorage(): SharedPrefsStorage = sharedPrefsStorage

    fun getFeatureFlags(): FeatureFlags = featureFlags

    fun getContactsDownloadSource(): ContactsDownloadSource = contactsDownloadSource

    fun getHttpClient(): OkHttpClient = httpClient

    fun getFileStorage(): IoUtils = fileStorage

    fun setLastSyncedUpdatedId(updatedId: Long) {
        lastSyncedUpdatedId = updatedId
    }

    /** The directory host of each partner tenant: the partner tenants serve their ZIP themselves. */
    fun getHostByDomain(): Map<String, String> =
        FeatureFlags.partnerHosts.map { it.pattern.replace("\\.", ".") }.associateWith { it }

    /**
     * Stores the users of every JSON list in the ZIP at [fileName] (users as the REST API gives
     * them) newer than the last imported one (`saveContacts` moves the contact sync marker up to the
     * newest), and records that the ZIP import is done (later syncs go over REST from the marker);
     * then deletes the file and closes [channel]. A file that can't be read throws
     * [ZippedContactSyncFailedException].
     */
    suspend fun importContactsFromFile(fileName: String, channel: Channel<Unit>) {
        val adapter = moshi.adapter<List<ContactResponse>>(
            Types.newParameterizedType(List::class.java, ContactResponse::class.java)
        )
        val initialSync = lastSyncedUpdatedId == Long.MIN_VALUE
        val importedUpTo = lastSyncedUpdatedId
        try {
            ZipFile(fileName).use { zip ->
                for (entry in zip.entries()) {
                    if (entry.isDirectory || !entry.name.endsWith(".json")) continue
                    val contacts = zip.getInputStream(entry).source().buffer().use { adapter.fromJson(it) }.orEmpty()
                        .filter { it.updatedId > importedUpTo }
                        .sortedBy { it.updatedId }
                    if (contacts.isEmpty()) continue
                    contactRepository.saveContacts(contacts, false, initialSync)
                    lastSyncedUpdatedId = maxOf(lastSyncedUpdatedId, contacts.last().updatedId)
                }
            }
        } catch (e: IOException) {
            throw ZippedContactSyncFailedException("Cannot read $fileName", e)
        } catch (e: JsonDataException) {
            throw ZippedContactSyncFailedException("Cannot read $fileName", e)
        }
        Logger.d("Imported the user directory up to updatedId $lastSyncedUpdatedId")
        sharedPrefsStorage.settings.getBoolean("key_contact_sync_by_zip_done", false).set(true)
        File(fileName).delete()
        channel.close()
    }

    companion object {
        private const val ZIP_FILE = "users.zip"

        /** The ZIP download from [url], authorised by [token] (as a bearer token when [bearer]). */
        fun buildRequest(url: String, token: String, bearer: Boolean): Request =
            Request.Builder().url(url)
                .header("Accept", "application/zip")
                .apply { if (token.isNotEmpty()) header("Authorization", if (bearer) "Bearer $token" else token) }
                .build()

        /** Hands the contacts over to the REST sync: [channel] closes as "not available". */
        fun syncRegularly(syncer: ZippedContactsSyncer, channel: Channel<Unit>, startTimeMillis: Long) {
            Logger.d("No ZIP directory after ${System.currentTimeMillis() - startTimeMillis} ms, syncing contacts over REST")
            channel.close(ZippedContactSyncNotAvailableException("No ZIP directory for ${syncer.sharedPrefsStorage.getDomain()}"))
        }
    }
}
